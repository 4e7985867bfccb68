package app.bookmark;

import app.analytics.AnalyticsReporter;

import zb.TypeReference;

public final class TrackerTypeToken extends TypeReference<AnalyticsReporter> {}
