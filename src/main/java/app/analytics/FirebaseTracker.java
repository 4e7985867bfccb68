package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Tracker for firebase.
 */
public final class FirebaseTracker implements AnalyticsTracker {

    private final FirebaseAnalytics analytics;

    @Override
    public void logCustomEvent(String name, String param) {
        // Stored as a user property, not logged as an event, so the latest value stays attached to
        // the user.
        analytics.setUserProperty(name, param);
    }

    @Override
    public void setUserId(String userId) {
        analytics.setUserId(userId);
    }

    @Override
    public void logEvent(AnalyticsEvent event, String param) {
        Bundle bundle = new Bundle();
        // Every event carries its value under the same key, "param".
        bundle.putString("param", param);

        analytics.logEvent(event.getEventName(), bundle);
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        Bundle bundle = new Bundle();
        analytics.logEvent(event.getEventName(), bundle);
    }

    @Override
    public void logScreenView(ScreenName screen, String className) {
        m5.b_2 builder = new m5.b_2();
        // Keys match Firebase's screen_view parameters.
        builder.b("screen_name", screen.getScreenName());
        builder.b("screen_class", className);

        analytics.logEvent("screen_view", builder.a());
    }

    public FirebaseTracker() {
        analytics = m5.a_2.a(r6.a_2.a);
    }
}
