/*
 * Type token for MetaStrings, the created type of its singleton.
 */
package app.settings;

import app.strings.MetaStrings;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeI extends TypeReference<MetaStrings> {};
