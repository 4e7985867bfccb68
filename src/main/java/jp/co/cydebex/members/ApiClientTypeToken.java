/*
 * Captures the ApiClient type so Kodein can key bindings by it.
 */
package jp.co.cydebex.members;

import jp.co.cydebex.members.api.ApiClient;

import org.kodein.di.TypeReference;

public final class ApiClientTypeToken extends TypeReference<ApiClient> {
}
