/*
 * Stand-in: a small working replacement for the Orma runtime (Orma 6, not served here), on
 * Android's own android.database.sqlite, with only the members the app calls.
 */
package orma.rx;

import database.OrmaConnection;
import orma.Inserter;
import orma.Schema;

/**
 * Orma's RxRelation: the whole table, to select from or insert into.
 */
public abstract class RxRelation<Model, R extends RxRelation<Model, R>> {
    protected final OrmaConnection connection;

    public RxRelation(OrmaConnection connection) {
        this.connection = connection;
    }

    public RxRelation(RxRelation<Model, R> relation) {
        this.connection = relation.connection;
    }

    public abstract Schema<Model> getSchema();

    public abstract RxSelector<Model, ?> selector();

    public Inserter<Model> inserter() {
        return new Inserter<>(connection, getSchema());
    }
}
