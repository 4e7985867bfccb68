package home;

import app.strings.ErrorMessages;

import zb.c0_2;

// Type token for looking up the error messages in the dependency container.
public final class ModelTypeToken extends c0_2<ErrorMessages> {
}
