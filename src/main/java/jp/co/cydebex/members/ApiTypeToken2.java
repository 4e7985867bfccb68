/*
 * Captures FcmDataRepository again, as the created type of its provider binding.
 */
package jp.co.cydebex.members;

import app.fcm.FcmDataRepository;

import org.kodein.di.TypeReference;

public final class ApiTypeToken2 extends TypeReference<FcmDataRepository> {
}
