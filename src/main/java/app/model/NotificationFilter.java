/*
 * Builds delete conditions on the notifications table. Each where method adds one condition and
 * returns the filter, so calls can be chained. The copy constructor carries the table reference
 * into each clone.
 */
package app.model;

import java.sql.Date;
import java.util.Collection;

import database.OrmaConnection;
import orma.BuiltInSerializers;
import orma.rx.RxDeleter;

public class NotificationFilter extends RxDeleter<NotificationData, NotificationFilter> {
    final NotificationTable table;

    public NotificationFilter(OrmaConnection connection, NotificationTable notificationTable) {
        super(connection);
        this.table = notificationTable;
    }

    public NotificationFilter(NotificationFilter notificationFilter) {
        super(notificationFilter);
        this.table = notificationFilter.getSchema();
    }

    @Override
    public NotificationFilter clone() {
        return new NotificationFilter(this);
    }

    public NotificationFilter whereCreatedAtEquals(String str) {
        return where(this.table.createdAtColumn, "=", str);
    }

    @Override
    public NotificationTable getSchema() {
        return this.table;
    }

    /**
     * Matches rows whose pushNotificationId equals any value in the collection.
     */
    public NotificationFilter wherePushNotificationIdIn(Collection<String> collection) {
        return in(false, this.table.pushNotificationIdColumn, collection);
    }

    /**
     * The date is serialized the same way NotificationTable stores deliveryPeriod, so <= compares
     * TEXT values; rows with a NULL deliveryPeriod never match.
     */
    public NotificationFilter whereDeliveryPeriodAtOrBefore(Date date) {
        return where(this.table.deliveryPeriodColumn, "<=", BuiltInSerializers.serializeSqlDate(date));
    }
}
