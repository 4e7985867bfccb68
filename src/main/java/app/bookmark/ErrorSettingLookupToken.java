/*
 * Kodein type key for ErrorMessages, used by the delete-result observer's lookup.
 */
package app.bookmark;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class ErrorSettingLookupToken extends TypeReference<ErrorMessages> {}
