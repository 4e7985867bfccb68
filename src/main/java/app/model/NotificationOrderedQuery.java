package app.model;

public class NotificationOrderedQuery extends r2.f_2<NotificationData, NotificationOrderedQuery> {
    final NotificationTable table;

    public NotificationOrderedQuery(NotificationQuery notificationQuery) {
        super(notificationQuery);
        this.table = notificationQuery.p();
    }

    public NotificationOrderedQuery(NotificationOrderedQuery notificationOrderedQuery) {
        super(notificationOrderedQuery);
        this.table = notificationOrderedQuery.p();
    }

    @Override
    public NotificationOrderedQuery clone() {
        return new NotificationOrderedQuery(this);
    }

    @Override
    public NotificationTable p() {
        return this.table;
    }

    /**
     * created_at is TEXT, so this sorts by the string. That follows time order only while every
     * value uses one fixed-width layout. An index covers this column.
     */
    public NotificationOrderedQuery orderByCreatedAt() {
        return U(this.table.createdAtColumn.c());
    }
}
