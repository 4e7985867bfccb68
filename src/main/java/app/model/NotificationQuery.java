/*
 * Starting point for reading notifications. It holds the NotificationTable schema and passes it to
 * NotificationOrderedQuery through selector(), where ordering such as orderByCreateDateDesc is
 * applied. Clones keep the same table.
 */
package app.model;

import database.OrmaConnection;
import orma.rx.RxRelation;

public class NotificationQuery extends RxRelation<NotificationData, NotificationQuery> {
    final NotificationTable table;

    public NotificationQuery(OrmaConnection connection, NotificationTable notificationTable) {
        super(connection);
        this.table = notificationTable;
    }

    public NotificationQuery(NotificationQuery notificationQuery) {
        super(notificationQuery);
        this.table = notificationQuery.getSchema();
    }

    @Override
    public NotificationQuery clone() {
        return new NotificationQuery(this);
    }

    @Override
    public NotificationTable getSchema() {
        return this.table;
    }

    /**
     * Each call returns a new selector built from this relation's current state.
     */
    @Override
    public NotificationOrderedQuery selector() {
        return new NotificationOrderedQuery(this);
    }
}
