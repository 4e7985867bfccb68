package app.location.store;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

/**
 * Subclass keeps AnalyticsReporter as its generic type for container lookup.
 */
public final class TrackerTypeToken extends TypeReference<AnalyticsReporter> {
}
