/*
 * Runtime type token for Context, resolved by SettingEntryFactoryF.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeF extends TypeReference<Context> {};
