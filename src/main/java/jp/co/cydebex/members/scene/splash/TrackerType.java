package jp.co.cydebex.members.scene.splash;

import org.kodein.di.TypeReference;

import tracker.Tracker;

/**
 * Subclassing keeps Tracker in the generic superclass, where a type token can read it for the
 * Kodein lookup.
 */
public final class TrackerType extends TypeReference<Tracker> {
}
