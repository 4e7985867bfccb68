package app.viewmodel;

import app.analytics.AnalyticsReporter;

import zb.c0_2;

/**
 * Concrete subclass keeps AnalyticsReporter as a retained type argument for lookup.
 */
public final class TrackerTypeRef extends c0_2<AnalyticsReporter> {
}
