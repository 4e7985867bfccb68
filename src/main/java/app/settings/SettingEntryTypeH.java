/*
 * Type token for MenuLabels, the created type of its singleton.
 */
package app.settings;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeH extends TypeReference<MenuLabels> {};
