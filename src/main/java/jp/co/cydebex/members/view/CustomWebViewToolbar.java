/*
 * Toolbar for web view screens that inflates toolbar_webview into itself and shows titles in that
 * layout's title TextView. Child views are found through findCachedView, which keeps a lazily
 * created HashMap from view id to the view found.
 */
package jp.co.cydebex.members.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.media.ViewIds;

import java.util.HashMap;

import jp.co.cydebex.members.R;

import kotlin.jvm.internal.Intrinsics;

public final class CustomWebViewToolbar extends Toolbar {
    private HashMap viewCache;

    public CustomWebViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        // attrs has already been checked as non-null, so this toolbar is created only with an
        // attribute set.
        inflateLayout(attrs, R.attr.toolbarStyle);
    }

    private void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        // The layout is attached as a child of this toolbar, because a root is passed.
        LayoutInflater.from(this.getContext()).inflate(R.layout.toolbar_webview, this);
    }

    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        View view = cached;
        if(cached == null) {
            view = this.findViewById(id);
            // A missing id is stored as null, which get cannot tell from an uncached id, so it is
            // searched again on every call.
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void setTitle(int resId) {
        // The title goes into the inflated title_text view. setTitle(CharSequence) is not
        // overridden here.
        TextView titleText = (TextView)this.findCachedView(ViewIds.title_text);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "title_text");
        titleText.setText(this.getContext().getString(resId));
    }
}
