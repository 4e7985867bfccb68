/*
 * Abstract screen base: back presses fall through to the activity unless a screen overrides them,
 * home presses do nothing, and the tag is the class name.
 */
package app.base;

import app.lifecycle.LifecycleFragment;

/**
 * Base of the app's screens. MainActivity and ModalActivity hand it the back and home presses;
 * each screen names itself for analytics and clears its cached view lookups.
 */
public abstract class BaseFragment extends LifecycleFragment {

    public abstract String getScreenName();

    public abstract void clearViewCache();

    /**
     * True lets the activity's default back handling run; a screen that handles back itself
     * returns false.
     */
    public boolean onBackPressed() {
        return true;
    }

    /** The modal toolbar's home (close) button. */
    public void onHomePressed() {
    }

    public String getFragmentTag() {
        // Two instances of the same screen class share this tag.
        return getClass().getName();
    }
}
