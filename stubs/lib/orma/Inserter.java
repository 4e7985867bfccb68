/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

import android.database.sqlite.SQLiteStatement;

/**
 * Orma's Inserter: a plain INSERT of the schema's statement, leaving the id to SQLite.
 */
public class Inserter<Model> {
    private final OrmaConnection connection;
    private final Schema<Model> schema;

    public Inserter(OrmaConnection connection, Schema<Model> schema) {
        this.connection = connection;
        this.schema = schema;
    }

    /**
     * Returns the new row id.
     */
    public long execute(Model model) {
        // Fixed here to no conflict clause and no auto id; Orma's Inserter takes both when made.
        SQLiteStatement statement = connection.getWritableDatabase().compileStatement(schema.getInsertStatement(0, true));
        try {
            schema.bindArgs(connection, new DatabaseStatement(statement), model, true);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
