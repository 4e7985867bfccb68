/*
 * Captures DefaultSchedulerProvider as the created type of a Kodein singleton binding.
 */
package jp.co.cydebex.members;

import app.common.DefaultSchedulerProvider;

import org.kodein.di.TypeReference;

public final class ApiTypeToken3 extends TypeReference<DefaultSchedulerProvider> {
}
