/*
 * Six phases in the order an activity passes through them, create to destroy.
 */
package app.events;

/** Activity lifecycle events that LifecycleActivity publishes. */
public enum LifecycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
