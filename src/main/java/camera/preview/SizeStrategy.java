package camera.preview;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import camera.CameraSize;

public abstract class SizeStrategy {
    private static final String TAG = "l";

    /**
     * Sorts the caller's list in place and returns that same list. A null want returns it
     * unsorted.
     */
    public List<CameraSize> sortByPreference(List<CameraSize> sizes, final CameraSize want) {
        if (want == null) {
            return sizes;
        }
        List<CameraSize> temp = sizes;
        // Best score first
        Collections.sort(temp,new Comparator<CameraSize>() {
            @Override
            public int compare(CameraSize l, CameraSize r) {
                float l_score = score(l, want);
                float r_score = score(r, want);
                // The arguments are reversed so higher scores sort first. Collections.sort is
                // stable, so equal scores keep their input order.
                return Float.compare(r_score, l_score);
            }
        });
        return temp;
    }

    protected abstract float score(CameraSize preview, CameraSize want);

    public CameraSize chooseBest(List<CameraSize> sizes, CameraSize want) {
        List<CameraSize> sorted_sizes = sortByPreference(sizes, want);
        Log.i(TAG, "Viewfinder size: " + want);
        Log.i(TAG, "Preview in order of preference: " + sorted_sizes);
        // An empty list throws here.
        return sorted_sizes.get(0);
    }

    public abstract Rect computeRect(CameraSize preview, CameraSize want);
}
