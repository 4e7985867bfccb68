/*
 * Type token for AnalyticsReporter, the key the reporter binding uses.
 */
package app.settings;

import app.analytics.AnalyticsReporter;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeA extends TypeReference<AnalyticsReporter> {};
