/*
 * Kodein type key for AnalyticsReporter, resolving the fragment's screen tracker.
 */
package app.bookmark;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

public final class TrackerTypeToken extends TypeReference<AnalyticsReporter> {}
