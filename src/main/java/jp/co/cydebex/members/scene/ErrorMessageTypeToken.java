/*
 * Kodein type token whose subclass keeps the generic type ErrorMessages available at runtime for
 * lookups.
 */
package jp.co.cydebex.members.scene;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

public final class ErrorMessageTypeToken extends TypeReference<ErrorMessages> {
    public ErrorMessageTypeToken() {
    }
}
