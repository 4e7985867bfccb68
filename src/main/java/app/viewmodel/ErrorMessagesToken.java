package app.viewmodel;

import app.strings.ErrorMessages;
import zb.TypeReference;

/**
 * Subclassing keeps ErrorMessages as the generic type argument at runtime.
 */
public final class ErrorMessagesToken extends TypeReference<ErrorMessages> {}
