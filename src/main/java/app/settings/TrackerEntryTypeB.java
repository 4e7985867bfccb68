/*
 * Type token for FirebaseTracker, the bound key in TrackerConfigurator.
 */
package app.settings;

import app.analytics.FirebaseTracker;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeB extends TypeReference<FirebaseTracker> {};
