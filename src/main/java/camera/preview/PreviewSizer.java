package camera.preview;

import android.graphics.Rect;

import java.util.List;

import com.journeyapps.barcodescanner.Size;

/**
 * Picks a camera preview size for the viewfinder and the rectangle it is drawn in. Both go through
 * one strategy, which is center crop unless setStrategy replaces it.
 */
public class PreviewSizer {

    private boolean swapped = false;
    private int rotation;
    private Size viewfinder;

    private SizeStrategy strategy = new CenterCropStrategy();

    public PreviewSizer(int viewfinder_rotation, Size viewfinder) {
        rotation = viewfinder_rotation;
        this.viewfinder = viewfinder;
    }

    public Size chooseBestSize(List<Size> sizes, boolean swapped) {
        Size want = getWantSize(swapped);
        return this.strategy.chooseBest(sizes, want);
    }

    /**
     * Returns null when no viewfinder size was given. When swapped is set it returns
     * viewfinder.rotate() instead, to match against previews whose axes are swapped.
     */
    public Size getWantSize(boolean swapped) {
        if (null == viewfinder)
            return null;
        return swapped ? viewfinder.rotate() : viewfinder;
    }

    public int getRotation() { return this.rotation; }

    public Rect getFramingRect(Size preview) { return strategy.computeRect(preview, viewfinder); }

    public void setStrategy(SizeStrategy strategy) {
        this.strategy = strategy;
    }
}
