/*
 * Captures the FcmDataRepository type so Kodein can key bindings by it.
 */
package jp.co.cydebex.members;

import app.fcm.FcmDataRepository;

import org.kodein.di.TypeReference;

public final class ApiTypeToken extends TypeReference<FcmDataRepository> {
}
