package jp.co.cydebex.members.scene;

import app.analytics.AnalyticsReporter;

import zb.c0_2;

/**
 * Subclassing keeps AnalyticsReporter as a type argument readable at runtime by reflection.
 */
public final class TrackerTypeToken extends c0_2<AnalyticsReporter> {
    public TrackerTypeToken() {
    }
}
