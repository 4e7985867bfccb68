package app.viewmodel;

import app.analytics.Tracker;

import org.kodein.di.TypeReference;

/**
 * Keeps the generic type available at runtime for the container lookup.
 */
public final class TrackerRef extends TypeReference<Tracker> {
}
