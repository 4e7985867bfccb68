/*
 * Fixes AnalyticsReporter as the type argument for a Kodein instance lookup.
 */
package app.viewmodel;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

public final class TrackerTypeRef extends TypeReference<AnalyticsReporter> {
}
