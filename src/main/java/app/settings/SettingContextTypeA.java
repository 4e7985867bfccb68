/*
 * Runtime type token for Context, resolved by SettingEntryFactoryA.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeA extends TypeReference<Context> {};
