/*
 * Type token for ErrorMessages, the bound key in SettingConfigurator.
 */
package app.settings;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class SettingEntryTypeD extends TypeReference<ErrorMessages> {};
