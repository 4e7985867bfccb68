/*
 * Captures the ApiService type so Kodein can key bindings by it.
 */
package jp.co.cydebex.members;

import app.model.ApiService;

import org.kodein.di.TypeReference;

public final class StorageTypeToken extends TypeReference<ApiService> {
}
