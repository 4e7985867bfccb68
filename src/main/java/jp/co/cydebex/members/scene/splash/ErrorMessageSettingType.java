/*
 * Kodein type token for looking up ErrorMessages.
 */
package jp.co.cydebex.members.scene.splash;

import org.kodein.di.TypeReference;

import app.strings.ErrorMessages;

public final class ErrorMessageSettingType extends TypeReference<ErrorMessages> {
}
