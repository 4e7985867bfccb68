/*
 * Provides the base for choosing a camera preview size: subclasses score a preview size against
 * the wanted size and compute a framing rectangle. chooseBest sorts the candidates by score, logs
 * the order and returns the first.
 */
package camera.preview;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.journeyapps.barcodescanner.Size;

public abstract class SizeStrategy {
    private static final String TAG = "l";

    /**
     * Sorts the given list in place, highest score first, recomputing both scores on each
     * comparison, and returns that same list; with a null want it returns the list unsorted.
     */
    public List<Size> sortByPreference(List<Size> sizes, final Size want) {
        if (want == null) {
            return sizes;
        }
        List<Size> temp = sizes;
        // Best score first
        Collections.sort(temp,new Comparator<Size>() {
            @Override
            public int compare(Size l, Size r) {
                float l_score = score(l, want);
                float r_score = score(r, want);
                return Float.compare(r_score, l_score);
            }
        });
        return temp;
    }

    protected abstract float score(Size preview, Size want);

    public Size chooseBest(List<Size> sizes, Size want) {
        List<Size> sorted_sizes = sortByPreference(sizes, want);
        Log.i(TAG, "Viewfinder size: " + want);
        Log.i(TAG, "Preview in order of preference: " + sorted_sizes);
        // An empty list throws IndexOutOfBoundsException here.
        return sorted_sizes.get(0);
    }

    public abstract Rect computeRect(Size preview, Size want);
}
