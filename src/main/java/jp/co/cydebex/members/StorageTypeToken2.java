/*
 * Captures ApiService again, as the created type of its singleton binding.
 */
package jp.co.cydebex.members;

import app.model.ApiService;

import org.kodein.di.TypeReference;

public final class StorageTypeToken2 extends TypeReference<ApiService> {
}
