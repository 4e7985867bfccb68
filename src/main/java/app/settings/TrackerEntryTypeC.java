/*
 * Type token for CompositeReporter, created type of the AnalyticsReporter binding.
 */
package app.settings;

import app.analytics.CompositeReporter;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeC extends TypeReference<CompositeReporter> {};
