package app.model;

import orma.rx.RxSelector;

public class NotificationOrderedQuery extends RxSelector<NotificationData, NotificationOrderedQuery> {
    final NotificationTable table;

    public NotificationOrderedQuery(NotificationQuery notificationQuery) {
        super(notificationQuery);
        this.table = notificationQuery.getSchema();
    }

    public NotificationOrderedQuery(NotificationOrderedQuery notificationOrderedQuery) {
        super(notificationOrderedQuery);
        this.table = notificationOrderedQuery.getSchema();
    }

    @Override
    public NotificationOrderedQuery clone() {
        return new NotificationOrderedQuery(this);
    }

    @Override
    public NotificationTable getSchema() {
        return this.table;
    }

    /**
     * created_at is TEXT, so this sorts by the string. That follows time order only while every
     * value uses one fixed-width layout. An index covers this column. The order is newest first.
     */
    public NotificationOrderedQuery orderByCreateDateDesc() {
        return orderBy(this.table.createdAtColumn.orderInDescending());
    }
}
