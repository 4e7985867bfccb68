package jp.co.cydebex.members.scene;

import app.strings.ErrorMessages;

import zb.c0_2;

/**
 * Subclass so ErrorMessages survives erasure as a reflected superclass type argument.
 */
public final class ErrorMessageTypeToken extends c0_2<ErrorMessages> {
    public ErrorMessageTypeToken() {
    }
}
