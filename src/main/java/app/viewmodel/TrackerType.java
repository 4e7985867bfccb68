package app.viewmodel;

import tracker.Tracker;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves Tracker by its full type.
 */
public final class TrackerType extends TypeReference<Tracker> {
}
