/*
 * Turns a View click into a call on a ClickCallback, tagged with a fixed source id so that one
 * callback can serve several buttons and tell them apart.
 */
package app.scanner.generated.callback;

import android.view.View;

/**
 * Click listener of the data-bound scanner layouts: hands each click, with the source id it was
 * made with, to the binding that owns the button.
 */
public final class ButtonClickListener implements View.OnClickListener {

    final ClickCallback mListener;
    final int mSourceId;

    public ButtonClickListener(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The clicked view is passed on unchanged, beside the id fixed at construction.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
