/*
 * Kodein type key for ErrorMessages, resolving the fragment's errorMessageSetting.
 */
package app.bookmark;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class ErrorSettingTypeToken extends TypeReference<ErrorMessages> {}
