package app.viewmodel;

import app.strings.ErrorMessages;

import zb.c0_2;

/**
 * Concrete subclass keeps ErrorMessages as a retained type argument for lookup.
 */
public final class ErrorMessageTypeRef extends c0_2<ErrorMessages> {
}
