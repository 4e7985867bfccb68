/*
 * Type token for EmptyValueStrings, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.EmptyValueStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeE extends TypeReference<EmptyValueStrings> {};
