/*
 * Holds fixed scanner settings in one shared instance: the barcode formats to decode and the host
 * names that are allowed. Both getters return the same static objects on every call, and the
 * private constructor leaves instance as the only object.
 */
package app.media;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ScanSettings {

    public static final ScanSettings instance = new ScanSettings();

    private static final String[] allowedHosts = new String[]{
            "app.outdoor-shop.example"
    };

    /**
     * Four ZXing formats, all of them one-dimensional; any format not in this list, including QR
     * codes, is excluded.
     */
    private static final List<com.google.zxing.BarcodeFormat> barcodeFormats = CollectionsKt.listOf(new com.google.zxing.BarcodeFormat[]{
            com.google.zxing.BarcodeFormat.CODE_39, com.google.zxing.BarcodeFormat.EAN_8, com.google.zxing.BarcodeFormat.EAN_13, com.google.zxing.BarcodeFormat.CODABAR
    });

    public final List<com.google.zxing.BarcodeFormat> getBarcodeFormats() {
        return barcodeFormats;
    }

    public final String[] getAllowedHosts() {
        return allowedHosts;
    }

    private ScanSettings() {
    }
}
