/*
 * Runtime type token for Context, resolved by SettingEntryFactoryD.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeD extends TypeReference<Context> {};
