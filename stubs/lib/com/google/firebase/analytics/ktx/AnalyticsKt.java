/*
 * Stand-in: a small working replacement for firebase-analytics-ktx (not served here), with only
 * the member the app calls; it hands on to the served FirebaseAnalytics.
 */
package com.google.firebase.analytics.ktx;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

/**
 * Firebase.analytics: the FirebaseAnalytics of the default FirebaseApp's context.
 */
public final class AnalyticsKt {
    private AnalyticsKt() {
    }

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
    }
}
