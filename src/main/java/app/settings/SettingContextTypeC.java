/*
 * Runtime type token for Context, resolved by SettingEntryFactoryC.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeC extends TypeReference<Context> {};
