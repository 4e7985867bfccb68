/*
 * Stores a window brightness value in the "EcUserDatas" shared preferences under
 * "screen_brightness" and applies it back to an activity's window. saveAndMaximizeBrightness
 * records the current window brightness before forcing full brightness. applySavedBrightness later
 * restores that stored value, and getSavedBrightness falls back to 0.5 when nothing has been
 * saved. Changed window attributes take effect only once they are passed back through
 * setAttributes.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessHelper {

    public static final BrightnessHelper INSTANCE = new BrightnessHelper();

    private BrightnessHelper() {
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The value 0.5 is returned when the key has never been
     * written.
     */
    public final float getSavedBrightness(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context.getSharedPreferences("EcUserDatas", 0)
                .getFloat("screen_brightness", 0.5f);
    }


    public final void applySavedBrightness(Activity activity, Context context) {
        // A null activity or context makes the call a silent no-op instead of throwing, unlike
        // saveCurrentBrightness.
        if (activity != null && context != null) {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            WindowManager.LayoutParams attrs = window.getAttributes();
            float savedBrightness = getSavedBrightness(context);
            attrs.screenBrightness = savedBrightness;
            Window window2 = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window2, "activity.window");
            window2.setAttributes(attrs);
        }
    }


    public final void saveCurrentBrightness(Activity activity, Context context) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
        saveBrightness(context, window.getAttributes().screenBrightness);
    }


    public final void saveAndMaximizeBrightness(Activity activity, Context context) {
        if (activity != null && context != null) {
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "activity.window");
            WindowManager.LayoutParams attrs = window.getAttributes();
            // The current value is saved before being overwritten with 1.0, the maximum. A window
            // value of -1 (BRIGHTNESS_OVERRIDE_NONE, meaning follow the system setting) is stored
            // as is, and restoring it hands control back to the system.
            INSTANCE.saveBrightness(context, attrs.screenBrightness);
            attrs.screenBrightness = 1.0f;
            Window window2 = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window2, "activity.window");
            window2.setAttributes(attrs);
        }
    }


    /**
     * apply commits the edit asynchronously, without blocking the caller on the disk write.
     */
    public final void saveBrightness(Context context, float brightness) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPrefs = context.getSharedPreferences("EcUserDatas", 0);
        SharedPreferences.Editor editor = null;
        if (sharedPrefs != null) {
            editor = sharedPrefs.edit();
        }
        if (editor != null) {
            editor.putFloat("screen_brightness", brightness);
        }
        if (editor != null) {
            editor.apply();
        }
    }
}
