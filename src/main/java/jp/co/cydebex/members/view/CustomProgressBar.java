/*
 * Sets up a progress bar whose indeterminate spinner drawable is chosen while the bar is being
 * constructed. The constructor prepares a Glide request with a listener. A loaded image that is
 * not already a GIF, rotate or scale drawable is wrapped in a RotateDrawable, and a failed load
 * falls back to the platform's "progress_medium_material" spinner. Every drawable goes through the
 * overridden setIndeterminateDrawable, which hides and re-shows a visible bar.
 */
package jp.co.cydebex.members.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import jp.co.cydebex.members.R;

import com.bumptech.glide.load.engine.GlideException;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class CustomProgressBar extends ProgressBar {

    private final RequestListener<Drawable> glideListener;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // Calls the defaults constructor with mask 4. Because 4 & 2 is 0, attrs is kept, and
        // because 4 & 4 is not 0, defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
    }

    public CustomProgressBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        // The fourth argument supplies R.style.CustomProgressBar as the default style resource
        // when neither attrs nor the theme attribute set a value.
        super(context, attrs, defStyleAttr, R.style.CustomProgressBar);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.glideListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean first) {
                CustomProgressBar progressBar = CustomProgressBar.this;
                Object indeterminate = drawable;
                // Static images are wrapped so that they rotate like a spinner.
                if(!(drawable instanceof GifDrawable) && !(drawable instanceof RotateDrawable) && !(drawable instanceof ScaleDrawable)) {
                    // ProgressBar drives the indeterminate drawable's level from 0 to 10000 while
                    // it animates, so sweeping 0 to 720 degrees turns the image twice per level
                    // cycle.
                    indeterminate = new RotateDrawable();
                    ((RotateDrawable)indeterminate).setDrawable(drawable);
                    ((RotateDrawable)indeterminate).setFromDegrees(0.0F);
                    ((RotateDrawable)indeterminate).setToDegrees(720.0F);
                }

                progressBar.setIndeterminateDrawable((Drawable)indeterminate);
                // Returning true tells Glide the listener has handled the resource, so no target
                // is updated with it.
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean first) {
                // The platform spinner is looked up by name in the "android" package at runtime,
                // not through a compiled resource id.
                CustomProgressBar.this.setIndeterminateDrawable(context.getDrawable(context.getResources().getIdentifier("progress_medium_material", "drawable", "android")));
                return true;
            }
        };
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
        Intrinsics.checkExpressionValueIsNotNull(requestBuilder, "Glide.with(context).asDrawable()");
        // A custom image is loaded only when an image source is set; otherwise the platform spinner is used.
        if("".length() > 0) {
            requestBuilder.load("").listener(this.glideListener).submit();
        } else {
            this.setIndeterminateDrawable(context.getDrawable(context.getResources().getIdentifier("progress_medium_material", "drawable", "android")));
        }

    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each set bit in mask replaces one argument with its default: bit 2 sets attrs to null
        // and bit 4 sets defStyleAttr to 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setIndeterminateDrawable(Drawable drawable) {
        super.setIndeterminateDrawable(drawable);
        // Re-show a visible bar so that the new drawable is picked up.
        if(this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
            this.setVisibility(View.VISIBLE);
        }

    }
}
