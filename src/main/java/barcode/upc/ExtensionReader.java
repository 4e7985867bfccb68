package barcode.upc;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the 2- or 5-digit UPC/EAN extension that may follow a barcode. The reader itself is the
 * 1D-barcode library's (com.google.zxing.oned.UPCEANExtensionSupport), which the library keeps
 * package-private, so it is reached by reflection.
 */
final class ExtensionReader {

    private final Object support;
    private final Method decodeRow;

    ExtensionReader() {
        try {
            Class<?> supportClass = Class.forName("com.google.zxing.oned.UPCEANExtensionSupport");
            Constructor<?> constructor = supportClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            support = constructor.newInstance();
            decodeRow = supportClass.getDeclaredMethod("decodeRow", int.class, com.google.zxing.common.BitArray.class, int.class);
            decodeRow.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws com.google.zxing.NotFoundException when no extension starts at rowOffset.
     */
    com.google.zxing.Result decodeRow(int rowNumber, com.google.zxing.common.BitArray row, int rowOffset) throws com.google.zxing.NotFoundException {
        try {
            return (com.google.zxing.Result) decodeRow.invoke(support, rowNumber, row, rowOffset);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof com.google.zxing.NotFoundException) {
                throw (com.google.zxing.NotFoundException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
