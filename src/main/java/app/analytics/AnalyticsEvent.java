/*
 * Maps each analytics event constant to the fixed event-name string that FirebaseTracker passes to
 * logEvent, so the constant's Java name is never what gets reported.
 */
package app.analytics;

public enum AnalyticsEvent {

    PUSH_RECEIVED("osa_push_notification_receive"),
    PUSH_DENIED("osa_push_notification_deny"),
    MEMBER_REGIST("member_regist"),
    MENU_BOTTOM_BUTTON("menu_bottom_button"),
    MENU_SIDE_BUTTON("menu_side_button");

    private final String eventName;

    public final String getEventName() {
        return this.eventName;
    }

    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
