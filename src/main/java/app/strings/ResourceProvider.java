/*
 * Single-method contract for turning a string resource id into text.
 */
package app.strings;

import androidx.annotation.StringRes;

/**
 * Looks up string resources for code that holds no Context.
 */
public interface ResourceProvider {
    String getString(@StringRes int resId);
}
