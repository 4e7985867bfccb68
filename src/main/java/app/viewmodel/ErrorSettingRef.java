package app.viewmodel;

import app.strings.ErrorMessages;
import zb.c0_2;

/**
 * Type reference used to look up the error messages.
 */
public final class ErrorSettingRef extends c0_2<ErrorMessages> {
}
