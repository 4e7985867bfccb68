/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma.rx;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import database.OrmaConnection;
import orma.Schema;

/**
 * Orma's RxSelector: SELECT the schema's columns FROM its table in the order given.
 */
public abstract class RxSelector<Model, S extends RxSelector<Model, S>> {
    protected final OrmaConnection connection;
    private final List<String> orderingTerms;

    public RxSelector(RxRelation<Model, ?> relation) {
        this.connection = relation.connection;
        this.orderingTerms = new ArrayList<>();
    }

    public RxSelector(RxSelector<Model, S> selector) {
        this.connection = selector.connection;
        this.orderingTerms = new ArrayList<>(selector.orderingTerms);
    }

    public abstract Schema<Model> getSchema();

    @SuppressWarnings("unchecked")
    public S orderBy(String orderingTerm) {
        orderingTerms.add(orderingTerm);
        return (S) this;
    }

    public List<Model> toList() {
        Schema<Model> schema = getSchema();
        String sql = "SELECT " + TextUtils.join(", ", schema.getDefaultResultColumns()) + " FROM " + schema.getSelectFromTableClause() + (orderingTerms.isEmpty() ? "" : " ORDER BY " + TextUtils.join(", ", orderingTerms));
        List<Model> models = new ArrayList<>();
        Cursor cursor = connection.getWritableDatabase().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                models.add(schema.newModelFromCursor(connection, cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
