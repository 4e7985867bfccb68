/*
 * Fans out each AnalyticsReporter call to a list of AnalyticsTracker instances, visiting them in
 * list order and passing arguments on unchanged. The list is built once in the constructor and
 * holds only the FirebaseTracker passed in, so every report currently reaches that one backend.
 * Login status is the one call that is transformed: the boolean is turned into text and sent under
 * a key read from a string resource.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.cydebex.members.R;

import kotlin.collections.CollectionsKt;

import app.strings.ResourceProvider;

/**
 * Composite reporter.
 */
public final class CompositeReporter implements AnalyticsReporter {

    private final ResourceProvider resource;
    /**
     * Built in the constructor; nothing shown adds or removes entries afterwards.
     */
    private final ArrayList<AnalyticsTracker> trackers;

    @Override
    public void logLoginStatus(boolean isAuthenticated) {
        Iterator<AnalyticsTracker> it = trackers.iterator();
        while (it.hasNext()) {
            AnalyticsTracker tracker = it.next();
            // The key is looked up again on each iteration, and String.valueOf turns the flag into
            // "true" or "false"; FirebaseTracker records this as a user property, not an event.
            tracker.logCustomEvent(resource.getString(R.string.ga_event_login_status), String.valueOf(isAuthenticated));
        }
    }

    @Override
    public void trackScreen(ScreenName screen, String className) {
        Iterator<AnalyticsTracker> it = trackers.iterator();
        while (it.hasNext()) {
            AnalyticsTracker tracker = it.next();
            tracker.logScreenView(screen, className);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event) {
        Iterator<AnalyticsTracker> it = trackers.iterator();
        while (it.hasNext()) {
            AnalyticsTracker tracker = it.next();
            tracker.logEvent(event);
        }
    }

    @Override
    public void trackUserId(String userId) {
        Iterator<AnalyticsTracker> it = trackers.iterator();
        while (it.hasNext()) {
            AnalyticsTracker tracker = it.next();
            tracker.setUserId(userId);
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event, String param) {
        Iterator<AnalyticsTracker> it = trackers.iterator();
        while (it.hasNext()) {
            AnalyticsTracker tracker = it.next();
            tracker.logEvent(event, param);
        }
    }

    public CompositeReporter(FirebaseTracker firebaseTracker, ResourceProvider resource) {
        this.resource = resource;
        // Wraps the single tracker in a one-element ArrayList, so each forwarding loop above runs
        // exactly once.
        this.trackers = CollectionsKt.arrayListOf(new AnalyticsTracker[]{firebaseTracker});
    }
}
