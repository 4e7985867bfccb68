package app.model;

import java.sql.Date;
import java.util.Collection;

public class NotificationFilter extends r2.b_2<NotificationData, NotificationFilter> {
    final NotificationTable table;

    public NotificationFilter(r2.d_2 connection, NotificationTable notificationTable) {
        super(connection);
        this.table = notificationTable;
    }

    /**
     * A copy keeps the same NotificationTable instance as its source.
     */
    public NotificationFilter(NotificationFilter notificationFilter) {
        super(notificationFilter);
        this.table = notificationFilter.p();
    }

    @Override
    public NotificationFilter clone() {
        return new NotificationFilter(this);
    }

    public NotificationFilter whereCreatedAtEquals(String str) {
        return x(this.table.createdAtColumn, "=", str);
    }

    @Override
    public NotificationTable p() {
        return this.table;
    }

    public NotificationFilter wherePushNotificationIdIn(Collection<String> collection) {
        return v(false, this.table.pushNotificationIdColumn, collection);
    }

    /**
     * deliveryPeriod is a TEXT column, so <= compares stored strings. A row whose deliveryPeriod
     * is NULL never matches a SQL comparison.
     */
    public NotificationFilter whereDeliveryPeriodAtOrBefore(Date date) {
        return x(this.table.deliveryPeriodColumn, "<=", i2.b_2.b(date));
    }
}
