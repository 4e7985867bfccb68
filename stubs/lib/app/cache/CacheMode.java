/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package app.cache;

/**
 * Orma's AccessThreadConstraint, under the name the app gives it. NONE: the database may be read
 * and written on the main thread.
 */
public enum CacheMode {
    NONE
}
