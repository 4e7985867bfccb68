/*
 * Loads a drawable resource as a Bitmap. loadBitmap fetches the Drawable through ContextCompat and
 * dispatches on its runtime type. A bitmap drawable's own Bitmap is returned directly, while
 * either vector type is rasterised onto a new ARGB_8888 Bitmap at the drawable's intrinsic size.
 */
package app.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapLoader {

    public static final BitmapLoader INSTANCE = new BitmapLoader();

    private BitmapLoader() {
    }

    /**
     * Draws the platform vector at its intrinsic pixel size. Bounds are set to the full canvas
     * before draw, because a Drawable's bounds start empty and it would otherwise paint nothing
     * into the bitmap.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Bitmap vectorToBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        return bitmap;
    }

    /**
     * Performs the same rasterisation for the support-library vector class. That class is not a
     * subclass of the platform VectorDrawable, so it needs its own helper.
     */
    private Bitmap compatToBitmap(VectorDrawableCompat vectorDrawableCompat) {
        Bitmap bitmap = Bitmap.createBitmap(
                vectorDrawableCompat.getIntrinsicWidth(), vectorDrawableCompat.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(bitmap);
        vectorDrawableCompat.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawableCompat.draw(canvas);
        Intrinsics.checkExpressionValueIsNotNull(bitmap, "bitmap");
        return bitmap;
    }


    public final Bitmap loadBitmap(Context context, int resId) {
        Bitmap bitmap;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            Intrinsics.checkExpressionValueIsNotNull(bitmap, "drawable.bitmap");
        } else if (drawable instanceof VectorDrawableCompat) {
            VectorDrawableCompat compatDrawable = (VectorDrawableCompat) drawable;
            bitmap = compatToBitmap(compatDrawable);
        } else if (drawable instanceof VectorDrawable) {
            VectorDrawable vectorDrawable = (VectorDrawable) drawable;
            bitmap = vectorToBitmap(vectorDrawable);
        } else {
            // Any other drawable type, such as a shape or layer drawable, is rejected rather than
            // rasterised.
            throw new IllegalArgumentException("Unsupported drawable type");
        }
        return bitmap;
    }
}
