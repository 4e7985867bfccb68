/*
 * Type token for TextStrings, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.TextStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeA extends TypeReference<TextStrings> {};
