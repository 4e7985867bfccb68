package jp.co.cydebex.members.view;

import app.strings.ErrorMessages;

import org.kodein.di.TypeReference;

/**
 * Carries ErrorMessages as a type argument so that CustomWebView can look it up through KodeinAwareKt.Instance.
 */
public final class ErrorMessagesTypeToken extends TypeReference<ErrorMessages> {
}
