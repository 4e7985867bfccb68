/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

/**
 * Orma's Aliases. The app only names ColumnPath, as the parent of a schema that has none.
 */
public final class Aliases {
    private Aliases() {
    }

    public static final class ColumnPath {
    }
}
