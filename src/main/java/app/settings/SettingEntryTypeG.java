/*
 * Type token for TextStrings, the created type of its singleton.
 */
package app.settings;

import app.strings.TextStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeG extends TypeReference<TextStrings> {};
