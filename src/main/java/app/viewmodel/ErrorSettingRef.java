package app.viewmodel;

import app.strings.ErrorMessages;
import org.kodein.di.TypeReference;

/**
 * Type reference used to look up the error messages.
 */
public final class ErrorSettingRef extends TypeReference<ErrorMessages> {
}
