/*
 * Returns its argument unchanged after Objects.requireNonNull throws NullPointerException on null.
 */
package app.util;

import java.util.Objects;

public final class NullChecks {
    public static <T> T requireNonNull(T obj) {
        Objects.requireNonNull(obj);
        return obj;
    }
}
