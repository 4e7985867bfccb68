/*
 * Turns a member card number into a barcode bitmap with the ZXing encoder, and returns null
 * instead of throwing when the number cannot be encoded.
 */
package jp.co.cydebex.members.services;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws the member card barcode shown on the member screen.
 */
public final class CustomerCardService {
    /**
     * Bitmap size in pixels: 800 wide, 200 high.
     */
    private static final int BARCODE_WIDTH = 800;
    private static final int BARCODE_HEIGHT = 200;

    /**
     * The card number as a CODE_128 barcode, black on white; null when it cannot be encoded.
     */
    public final Bitmap generateBarcode(String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        try {
            return new BarcodeEncoder().encodeBitmap(cardNumber, BarcodeFormat.CODE_128, BARCODE_WIDTH, BARCODE_HEIGHT);
        } catch (WriterException | IllegalArgumentException e) {
            // Callers must handle null, for example for text the format rejects; no exception of
            // these two kinds leaves this method.
            return null;
        }
    }
}
