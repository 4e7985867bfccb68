package camera.preview;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

public class CenterCropStrategy extends SizeStrategy {
    private static final String TAG = "i";

    @Override
    protected float score(Size preview, Size want) {
        // Implements CENTER CROP algorithm in the following way:
        // Score a candidate using two main values:
        // 1. Will this size crop out much at all? (The more it crops out, the worse the fit is)
        // 2. Is this size smaller than what we want, or larger?
        //      (We want to err on the side of slightly larger images)
        float score = 0;
        // A zero or negative dimension scores 0. The check also keeps the divisions below from
        // dividing by zero.
        if (preview.width > 0 && preview.height > 0) {
            Size effective = preview.scaleCrop(want);
            float scaledWidthRatio = (1.f * effective.width) / (1.f * preview.width);
            if (scaledWidthRatio > 1) {
                // The exponent punishes upscaling a little more than the same downscaling. A ratio
                // of 2 scores 2^-1.1, about 0.47, while a ratio of 0.5 scores 0.5.
                score = (float) Math.pow(1.f / scaledWidthRatio, 1.1);
            } else {
                score = scaledWidthRatio;
            }
            float sizeRatio =
                    ((1.f * want.width) / (1.f * effective.width))
                            * ((1.f * want.height) / (1.f * effective.height));
            // With effective 1.1 times want on each side, sizeRatio is about 0.826, so the score
            // is multiplied by about 0.56.
            score *= sizeRatio * sizeRatio * sizeRatio;
        }
        return score;
    }

    @Override
    public Rect computeRect(Size preview, Size want) {
        final Size effective = preview.scaleCrop(want);
        Log.i(TAG, "Preview: " + preview + "; Scaled: " + effective + "; Want: " + want);

        // These offsets center the scaled preview over the wanted area. Effective 1200x800 with
        // want 1000x800 gives dx 100 and Rect(-100, 0, 1100, 800).
        int dx = (effective.width - want.width) / 2;
        int dy = (effective.height - want.height) / 2;
        return new Rect(-dx, -dy, effective.width - dx, effective.height - dy);
    }
}
