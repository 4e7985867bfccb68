/*
 * Stand-in: a small working replacement for firebase-analytics-ktx (not served here), with only
 * the members the app calls.
 */
package com.google.firebase.analytics.ktx;

import android.os.Bundle;

/**
 * Collects event parameters into the Bundle that FirebaseAnalytics.logEvent takes.
 */
public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    /**
     * Strings only; the library also takes Long, Double and Bundle.
     */
    public final void param(String key, String value) {
        bundle.putString(key, value);
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
