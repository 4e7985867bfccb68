/*
 * Toolbar that replaces its content with the toolbar_custom layout and shows titles in that
 * layout's title TextView rather than the Toolbar's own title. Child views are looked up through
 * findCachedView, which stores each lookup in a HashMap keyed by view id.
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

public final class CustomToolbar extends Toolbar {
    private HashMap viewCache;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // attrs is rejected when null, so this view can only be created from XML or with an
        // explicit attribute set.
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        inflateLayout(attrs, R.attr.toolbarStyle);
    }

    private void inflateLayout(AttributeSet attrs, int defStyleAttr) {
        // Because a root is passed, the inflated layout is attached as a child of this toolbar.
        LayoutInflater.from(this.getContext()).inflate(R.layout.toolbar_custom, this);
    }

    public View findCachedView(int id) {
        if(this.viewCache == null) {
            // The map is created on the first lookup, not in the constructor.
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(Integer.valueOf(id));
        View view = cached;
        if(cached == null) {
            view = this.findViewById(id);
            // A null result from findViewById is stored too, but get then still returns null, so
            // that id is searched again on every call.
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void setTitle(int resId) {
        // Only the resource-id overload of setTitle is overridden. It writes the resolved string
        // into the inflated title_text view.
        TextView titleText = (TextView)this.findCachedView(ViewIds.title_text);
        Intrinsics.checkExpressionValueIsNotNull(titleText, "title_text");
        titleText.setText(this.getContext().getString(resId));
    }
}
