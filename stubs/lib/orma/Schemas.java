/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

/**
 * Orma's Schemas. Nothing here looks a schema up by its model class, so register only hands the
 * schema back.
 */
public final class Schemas {
    private Schemas() {
    }

    public static <T extends Schema<?>> T register(T schema) {
        return schema;
    }
}
