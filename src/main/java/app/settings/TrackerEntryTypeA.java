package app.settings;

import app.analytics.AnalyticsReporter;

import zb.TypeReference;

/**
 * Binding key for AnalyticsReporter; its value is a CompositeReporter.
 */
public final class TrackerEntryTypeA extends TypeReference<AnalyticsReporter> {};
