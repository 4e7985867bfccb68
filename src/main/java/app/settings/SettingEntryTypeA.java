package app.settings;

import app.strings.TextStrings;

import zb.TypeReference;

/**
 * The concrete subclass keeps TextStrings visible at runtime; it is the binding key.
 */
public final class SettingEntryTypeA extends TypeReference<TextStrings> {};
