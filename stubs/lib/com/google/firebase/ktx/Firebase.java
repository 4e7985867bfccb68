/*
 * Stand-in: a small working replacement for firebase-common-ktx (not served here), with only the
 * member the app calls.
 */
package com.google.firebase.ktx;

/**
 * The Firebase entry point that the ktx extensions hang on.
 */
public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
