/*
 * Captures SchedulerProvider, the bound type a DefaultSchedulerProvider is served under.
 */
package jp.co.cydebex.members;

import app.common.SchedulerProvider;

import org.kodein.di.TypeReference;

public final class DataTypeToken extends TypeReference<SchedulerProvider> {
}
