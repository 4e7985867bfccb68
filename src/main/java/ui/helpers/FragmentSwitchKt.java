/*
 * Shows one fragment in a container, detaching any other fragment that sits there. If a fragment
 * is already registered under the given tag, it is reattached and used in place of the passed one.
 * The transaction commits synchronously, so the visibility flags set afterwards apply to the
 * fragment actually shown.
 */
package ui.helpers;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentSwitchKt {
    public static final void switchFragment(FragmentManager fragmentManager, int containerId, String tag, Fragment display) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment detach = fragmentManager.findFragmentById(containerId);
        if (detach != null) {
            // A fragment already under the same tag is left attached.
            if (!TextUtils.equals(detach.getTag(), tag)) {
                detach.setMenuVisibility(false);
                detach.setUserVisibleHint(false);
                transaction.detach(detach);
            }
        }

        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            transaction.attach(existing);
            display = existing;
        } else {
            transaction.add(containerId, display, tag);
        }

        transaction.commitNow();
        display.setMenuVisibility(true);
        display.setUserVisibleHint(true);
    }
}
