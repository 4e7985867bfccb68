/*
 * Type token for MenuLabels, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeB extends TypeReference<MenuLabels> {};
