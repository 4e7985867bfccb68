package app.location.store;

import app.analytics.Tracker;

import org.kodein.di.TypeReference;

/**
 * Subclass keeps Tracker as its generic type for container lookup.
 */
public final class TrackerTypeToken extends TypeReference<Tracker> {
}
