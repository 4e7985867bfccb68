/*
 * Type token for FirebaseTracker that TrackerFactoryA uses for resolution.
 */
package app.settings;

import app.analytics.FirebaseTracker;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeE extends TypeReference<FirebaseTracker> {};
