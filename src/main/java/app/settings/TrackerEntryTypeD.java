/*
 * Type token for FirebaseTracker, the created type of its singleton.
 */
package app.settings;

import app.analytics.FirebaseTracker;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeD extends TypeReference<FirebaseTracker> {};
