/*
 * Static entry points to Glide that cast each returned RequestManager to GlideRequests so callers
 * get the narrowed builder methods. If Glide returns a manager that is not a GlideRequests, each
 * cast throws ClassCastException.
 */
package app.media;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    public static Glide getGlide(Context context) {
        // Returns the process-wide Glide singleton, initialising it on first use.
        return Glide.get(context);
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests withView(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static GlideRequests withFragment(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests withActivity(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
