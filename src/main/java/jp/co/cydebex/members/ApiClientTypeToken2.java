/*
 * Captures the ApiClient type again, as the created type of its singleton binding.
 */
package jp.co.cydebex.members;

import jp.co.cydebex.members.api.ApiClient;

import org.kodein.di.TypeReference;

public final class ApiClientTypeToken2 extends TypeReference<ApiClient> {
}
