/*
 * Type token used to look up ErrorMessages in the Kodein container.
 */
package app.viewmodel;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class ErrorMessageSettingRef extends TypeReference<ErrorMessages> {
}
