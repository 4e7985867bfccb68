package app.viewmodel;

import app.analytics.AnalyticsReporter;
import zb.c0_2;

/**
 * Type reference used to look up the tracker.
 */
public final class TrackerRef extends c0_2<AnalyticsReporter> {
}
