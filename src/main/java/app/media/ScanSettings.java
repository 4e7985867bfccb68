package app.media;

import java.util.List;

import ka.j_2;

/**
 * Shared scan configuration; the private constructor leaves instance as the only object.
 */
public final class ScanSettings {

    public static final ScanSettings instance = new ScanSettings();

    private static final String[] allowedHosts = new String[]{
            "app.outdoor-shop.example"
    };

    /**
     * The four barcode formats handed out by getBarcodeFormats.
     */
    private static final List<e7.a_2> barcodeFormats = j_2.i(new e7.a_2[]{
            e7.a_2.CODE_39, e7.a_2.EAN_8, e7.a_2.EAN_13, e7.a_2.CODABAR
    });

    public final List<e7.a_2> getBarcodeFormats() {
        return barcodeFormats;
    }

    public final String[] getAllowedHosts() {
        return allowedHosts;
    }

    private ScanSettings() {
    }
}
