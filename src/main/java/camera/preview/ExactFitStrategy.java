package camera.preview;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class ExactFitStrategy extends SizeStrategy {
    /**
     * Folds ratios below 1 onto their inverse, so 0.5 and 2 count as the same deviation.
     */
    private static float inverseIfSmall(float f) {
        if (f < 1) {
            return 1.f / f;
        }
        return f;
    }

    @Override
    protected float score(Size preview, Size want) {
        // Implements EXACT algorithm in the following way:
        // Score a candidate using two main values:
        // 1. How much would this size be stretched in either direction?
        // 2. How much does its aspect ratio differ from the one we want?
        if (preview.width > 0 && preview.height > 0) {
            float scaleX = inverseIfSmall(1.f * preview.width / want.width);
            float scaleY = inverseIfSmall(1.f * preview.height / want.height);
            float score = 1.f / scaleX / scaleY; // Minimize stretching in either direction
            float cameraRatio = 1.f * preview.width / preview.height;
            float viewfinderRatio = 1.f * want.width / want.height;
            float aspectRatio = inverseIfSmall(cameraRatio / viewfinderRatio);
            // An aspect mismatch of 1.2 divides the score by 1.2^3, about 1.73.
            score *= 1.f / aspectRatio / aspectRatio / aspectRatio;
            return score;
        }
        return 0;
    }

    @Override
    public Rect computeRect(Size preview, Size want) {
        // The preview is stretched onto exactly the wanted area, so there is no crop offset.
        return new Rect(0, 0, want.width, want.height);
    }
}
