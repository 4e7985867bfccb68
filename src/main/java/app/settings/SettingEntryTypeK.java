package app.settings;

import app.strings.EmptyValueStrings;

import zb.TypeReference;

/**
 * Value token for EmptyValueStrings; it must match SettingEntryTypeE and SettingEntryFactoryE.
 */
public final class SettingEntryTypeK extends TypeReference<EmptyValueStrings> {};
