/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma;

import android.database.Cursor;

import java.util.List;

/**
 * Orma's Schema: what a generated table class (app.model.NotificationTable) tells the runtime.
 */
public interface Schema<Model> {
    Class<Model> getModelClass();

    String getTableName();

    String getEscapedTableName();

    /**
     * Null when the table has no alias.
     */
    String getEscapedTableAlias();

    String getSelectFromTableClause();

    String[] getDefaultResultColumns();

    String getCreateTableStatement();

    List<String> getCreateIndexStatements();

    String getInsertStatement(int onConflictAlgorithm, boolean withoutAutoId);

    Object[] convertToArgs(OrmaConnection connection, Model model, boolean withoutAutoId);

    void bindArgs(OrmaConnection connection, DatabaseStatement statement, Model model, boolean withoutAutoId);

    /**
     * Reads one row whose first column of this table is at the cursor index offset.
     */
    Model newModelFromCursor(OrmaConnection connection, Cursor cursor, int offset);
}
