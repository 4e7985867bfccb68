/*
 * Ten phases in the order a fragment passes through them, attach to detach.
 */
package app.events;

/** Fragment lifecycle events that LifecycleFragment publishes. */
public enum FragmentLifecycleEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
