/*
 * Type token for MetaStrings, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.MetaStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeC extends TypeReference<MetaStrings> {};
