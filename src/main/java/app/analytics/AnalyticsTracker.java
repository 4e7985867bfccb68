/*
 * Per-backend sink for analytics calls; CompositeReporter invokes one method here per reporter
 * call, and FirebaseTracker implements it.
 */
package app.analytics;

public interface AnalyticsTracker {

    void logCustomEvent(String name, String param);

    void setUserId(String userId);

    void logEvent(AnalyticsEvent event, String param);

    void logEvent(AnalyticsEvent event);

    void logScreenView(ScreenName screen, String className);
}
