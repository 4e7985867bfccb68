/*
 * Wraps one app-private SharedPreferences file behind typed getters and setters. Keys are checked
 * non-null through Kotlin's parameter checks, absent keys read as empty, 0 or false, and every
 * single write uses apply; only remove can force a synchronous commit.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's private preferences file "EcUserDatas", the same file BrightnessHelper keeps the screen
 * brightness in. One instance is bound in the container and shared by ApiClient and the user
 * services, which own the key names.
 */
public final class Preferences {
    private static final String FILE_NAME = "EcUserDatas";

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // MODE_PRIVATE limits the file to this app, and every instance opened with the same name
        // shares one in-memory copy.
        this.sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never stored.
     */
    public final String getString(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String value = this.sharedPreferences.getString(key, "");
        // Turns any null from getString into an empty string, so Kotlin callers always get a
        // non-null value.
        return value == null ? "" : value;
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // apply updates memory at once, so a read right after sees the value, but the disk write
        // finishes later.
        this.sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 0 when the key was never stored.
     */
    public final int getInt(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A stored 0 and a missing key both read as 0, so callers cannot tell them apart.
        return this.sharedPreferences.getInt(key, 0);
    }

    public final void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * false when the key was never stored.
     */
    public final boolean getBoolean(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // As with getInt, a stored false and a missing key look the same.
        return this.sharedPreferences.getBoolean(key, false);
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the given keys in one edit; the other keys of the file, such as the brightness, stay.
     * With commit true the edit is written before this returns, otherwise in the background.
     */
    public final void remove(String[] keys, boolean commit) {
        Intrinsics.checkNotNullParameter(keys, "keys");
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
