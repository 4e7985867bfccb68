/*
 * Kodein type token keeping ErrorMessages as the runtime generic type argument.
 */
package app.viewmodel;

import app.strings.ErrorMessages;
import org.kodein.di.TypeReference;

public final class ErrorMessagesToken extends TypeReference<ErrorMessages> {}
