/*
 * Type token for ErrorMessages, the created type of its singleton.
 */
package app.settings;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeJ extends TypeReference<ErrorMessages> {};
