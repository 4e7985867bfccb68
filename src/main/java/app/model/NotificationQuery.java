package app.model;

public class NotificationQuery extends r2.e_2<NotificationData, NotificationQuery> {
    final NotificationTable table;

    public NotificationQuery(r2.d_2 connection, NotificationTable notificationTable) {
        super(connection);
        this.table = notificationTable;
    }

    /**
     * Copies and the ordered queries built from this query keep the same table instance.
     */
    public NotificationQuery(NotificationQuery notificationQuery) {
        super(notificationQuery);
        this.table = notificationQuery.p();
    }

    @Override
    public NotificationQuery clone() {
        return new NotificationQuery(this);
    }

    @Override
    public NotificationTable p() {
        return this.table;
    }

    /**
     * Wraps this query as an ordered query, carrying its table along.
     */
    @Override
    public NotificationOrderedQuery H() {
        return new NotificationOrderedQuery(this);
    }
}
