/*
 * Type token for StringResources, the created type of its singleton.
 */
package app.settings;

import app.strings.StringResources;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeL extends TypeReference<StringResources> {};
