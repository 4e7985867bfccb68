package barcode.upc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Looks up the country (GS1 prefix) of an EAN-13 or UPC-A code. The table is the 1D-barcode
 * library's (com.google.zxing.oned.EANManufacturerOrgSupport), which the library keeps
 * package-private, so it is reached by reflection.
 */
final class CountryCodeLookup {

    private final Object support;
    private final Method lookupCountryIdentifier;

    CountryCodeLookup() {
        try {
            Class<?> supportClass = Class.forName("com.google.zxing.oned.EANManufacturerOrgSupport");
            Constructor<?> constructor = supportClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            support = constructor.newInstance();
            lookupCountryIdentifier = supportClass.getDeclaredMethod("lookupCountryIdentifier", String.class);
            lookupCountryIdentifier.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null when the prefix is not in the table.
     */
    String lookupCountryIdentifier(String productCode) {
        try {
            return (String) lookupCountryIdentifier.invoke(support, productCode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
