package camera.preview;

import android.graphics.Rect;

import java.util.List;

import camera.CameraSize;

/**
 * Picks a camera preview size for the viewfinder and the rectangle it is drawn in. Both go through
 * one strategy, which is center crop unless setStrategy replaces it.
 */
public class PreviewSizer {

    private boolean swapped = false;
    private int rotation;
    private CameraSize viewfinder;

    private SizeStrategy strategy = new CenterCropStrategy();

    public PreviewSizer(int viewfinder_rotation, CameraSize viewfinder) {
        rotation = viewfinder_rotation;
        this.viewfinder = viewfinder;
    }

    public CameraSize chooseBestSize(List<CameraSize> sizes, boolean swapped) {
        CameraSize want = getWantSize(swapped);
        return this.strategy.chooseBest(sizes, want);
    }

    /**
     * Returns null when no viewfinder size was given. When swapped is set it returns
     * viewfinder.transpose() instead, to match against previews whose axes are swapped.
     */
    public CameraSize getWantSize(boolean swapped) {
        if (null == viewfinder)
            return null;
        return swapped ? viewfinder.transpose() : viewfinder;
    }

    public int getRotation() { return this.rotation; }

    public Rect getFramingRect(CameraSize preview) { return strategy.computeRect(preview, viewfinder); }

    public void setStrategy(SizeStrategy strategy) {
        this.strategy = strategy;
    }
}
