package app.viewmodel;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves AnalyticsReporter by its full type.
 */
public final class TrackerType extends TypeReference<AnalyticsReporter> {
}
