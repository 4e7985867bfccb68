/*
 * Sends analytics calls to Firebase Analytics, whose instance is obtained once in the constructor.
 * Events are logged under the enum's event-name string with a Bundle that is either empty or
 * carries one "param" string. Screen views become a "screen_view" event with screen_name and
 * screen_class parameters. logCustomEvent sets a user property instead of logging an event.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;

/**
 * Tracker for firebase.
 */
public final class FirebaseTracker implements AnalyticsTracker {

    private final FirebaseAnalytics analytics;

    @Override
    public void logCustomEvent(String name, String param) {
        // Stores name as a user property with param as its value, so a later call with the same
        // name overwrites the earlier value rather than adding an entry.
        analytics.setUserProperty(name, param);
    }

    @Override
    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    @Override
    public void logEvent(AnalyticsEvent event, String param) {
        Bundle bundle = new Bundle();
        // Every parameterised event uses the same key, "param", whatever the event.
        bundle.putString("param", param);

        analytics.logEvent(event.getEventName(), bundle);
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        // An empty Bundle is passed rather than omitting parameters.
        analytics.logEvent(event.getEventName(), bundle);
    }

    @Override
    public void logScreenView(ScreenName screen, String className) {
        ParametersBuilder builder = new ParametersBuilder();
        builder.param("screen_name", screen.getScreenName());
        builder.param("screen_class", className);

        analytics.logEvent("screen_view", builder.getBundle());
    }

    public FirebaseTracker() {
        analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }
}
