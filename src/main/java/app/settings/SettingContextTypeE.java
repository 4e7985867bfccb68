/*
 * Runtime type token for Context, resolved by SettingEntryFactoryE.
 */
package app.settings;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class SettingContextTypeE extends TypeReference<Context> {};
