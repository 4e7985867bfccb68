/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

import java.sql.Date;

/**
 * Orma's BuiltInSerializers: java.sql.Date is stored as its "yyyy-mm-dd" text.
 */
public final class BuiltInSerializers {
    private BuiltInSerializers() {
    }

    public static String serializeSqlDate(Date date) {
        return date.toString();
    }

    public static Date deserializeSqlDate(String serialized) {
        return Date.valueOf(serialized);
    }
}
