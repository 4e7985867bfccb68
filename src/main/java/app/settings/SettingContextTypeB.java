/*
 * Runtime type token for Context, resolved by SettingEntryFactoryB.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeB extends TypeReference<Context> {};
