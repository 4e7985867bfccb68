/*
 * Reporting interface for callers; CompositeReporter implements it by forwarding each call to
 * every AnalyticsTracker it holds.
 */
package app.analytics;

public interface AnalyticsReporter {

    void logLoginStatus(boolean isAuthenticated);

    void trackScreen(ScreenName screen, String className);

    void trackEvent(AnalyticsEvent event);

    void trackUserId(String userId);

    void trackEvent(AnalyticsEvent event, String param);
}
