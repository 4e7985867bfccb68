/*
 * Fixes ErrorMessages as the type argument for a Kodein instance lookup.
 */
package app.viewmodel;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class ErrorMessageTypeRef extends TypeReference<ErrorMessages> {
}
