/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma.rx;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import database.OrmaConnection;
import orma.ColumnDef;
import orma.Schema;

/**
 * Orma's RxDeleter: DELETE FROM the schema's table WHERE every condition added holds. Values are
 * bound as parameters.
 */
public abstract class RxDeleter<Model, D extends RxDeleter<Model, D>> {
    protected final OrmaConnection connection;
    private final List<String> conditions;
    private final List<Object> bindArgs;

    public RxDeleter(OrmaConnection connection) {
        this.connection = connection;
        this.conditions = new ArrayList<>();
        this.bindArgs = new ArrayList<>();
    }

    public RxDeleter(RxDeleter<Model, D> deleter) {
        this.connection = deleter.connection;
        this.conditions = new ArrayList<>(deleter.conditions);
        this.bindArgs = new ArrayList<>(deleter.bindArgs);
    }

    public abstract Schema<Model> getSchema();

    @SuppressWarnings("unchecked")
    protected D where(ColumnDef<Model, ?> column, String operator, Object value) {
        conditions.add(column.getQualifiedName() + " " + operator + " ?");
        bindArgs.add(value);
        return (D) this;
    }

    @SuppressWarnings("unchecked")
    protected D in(boolean not, ColumnDef<Model, ?> column, Collection<?> values) {
        String placeholders = TextUtils.join(",", Collections.nCopies(values.size(), "?"));
        conditions.add(column.getQualifiedName() + (not ? " NOT IN (" : " IN (") + placeholders + ")");
        bindArgs.addAll(values);
        return (D) this;
    }

    /**
     * Returns the number of rows deleted.
     */
    public int execute() {
        String sql = "DELETE FROM " + getSchema().getEscapedTableName() + (conditions.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", conditions));
        SQLiteStatement statement = connection.getWritableDatabase().compileStatement(sql);
        try {
            for (int i = 0; i < bindArgs.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, bindArgs.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
