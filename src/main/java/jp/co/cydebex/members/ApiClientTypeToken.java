package jp.co.cydebex.members;

import app.data.ApiClient;

import org.kodein.di.TypeReference;

/**
 * Captures the ApiClient type at runtime, used as the binding key.
 */
public final class ApiClientTypeToken extends TypeReference<ApiClient> {
}
