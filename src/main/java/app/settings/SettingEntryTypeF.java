/*
 * Type token for StringResources, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.StringResources;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeF extends TypeReference<StringResources> {};
