/*
 * Type token for EmptyValueStrings, the created type of its singleton.
 */
package app.settings;

import app.strings.EmptyValueStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeK extends TypeReference<EmptyValueStrings> {};
