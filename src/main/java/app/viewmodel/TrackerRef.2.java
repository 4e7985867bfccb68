package app.viewmodel;

import app.analytics.AnalyticsReporter;
import org.kodein.di.TypeReference;

/**
 * Type reference used to look up the tracker.
 */
public final class TrackerRef extends TypeReference<AnalyticsReporter> {
}
