/*
 * Kodein type token whose subclass keeps the generic type AnalyticsReporter available at runtime
 * for lookups.
 */
package jp.co.cydebex.members.scene;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

public final class TrackerTypeToken extends TypeReference<AnalyticsReporter> {
    public TrackerTypeToken() {
    }
}
