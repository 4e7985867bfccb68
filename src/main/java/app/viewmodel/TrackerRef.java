package app.viewmodel;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

/**
 * Keeps the generic type available at runtime for the container lookup.
 * Type reference used to look up the tracker.
 */
public final class TrackerRef extends TypeReference<AnalyticsReporter> {
}
