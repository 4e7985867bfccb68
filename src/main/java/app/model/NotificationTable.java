/*
 * Maps NotificationData to the SQLite table notifications. It supplies the CREATE TABLE and CREATE
 * INDEX text and builds INSERT statements. It turns a model into arguments, either as an array or
 * bound directly onto a statement, and it rebuilds a model from a cursor row. The ColumnDef fields
 * give each column its name, SQL type and flags, and NotificationFilter and NotificationQuery
 * build their conditions and ordering from them. One shared instance is registered in Schemas as
 * INSTANCE.
 */
package app.model;

import android.database.Cursor;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

import orma.Aliases;
import orma.BuiltInSerializers;
import orma.ColumnDef;
import orma.DatabaseStatement;
import orma.OrmaConnection;
import orma.Schema;
import orma.Schemas;

/**
 * Column order is one contract shared by columnNames, the CREATE TABLE text, both INSERT column
 * lists, the array slots in convertToArgs, the 1-based binds in bindArgs and the cursor offsets in
 * newModelFromCursor. For example, deliveryPeriod is slot 8 in convertToArgs, bind 9 in bindArgs
 * and offset i + 8 in newModelFromCursor. Changing one place means
 * changing all of them.
 */
public class NotificationTable implements Schema<NotificationData> {
    /**
     * Qualified column names in the fixed column order, built once in the constructor and returned
     * as the default result columns.
     */
    private final String[] columnNames;
    /**
     * Nullable and indexed; both write paths store the Date as TEXT through BuiltInSerializers,
     * and newModelFromCursor reads it back with deserializeSqlDate.
     */
    public final ColumnDef<NotificationData, Date> deliveryPeriodColumn = new ColumnDef<NotificationData, Date>(this, "deliveryPeriod", Date.class, "TEXT", ColumnDef.NULLABLE | ColumnDef.INDEXED) {};
    public final ColumnDef<NotificationData, String> bodyColumn = new ColumnDef<NotificationData, String>(this, "body", String.class, "TEXT", 0) {};
    public final ColumnDef<NotificationData, String> createdAtColumn = new ColumnDef<NotificationData, String>(this, "created_at", String.class, "TEXT", ColumnDef.INDEXED) {};
    public final ColumnDef<NotificationData, String> couponIdColumn = new ColumnDef<NotificationData, String>(this, "couponId", String.class, "TEXT", ColumnDef.NULLABLE) {};
    public final ColumnDef<NotificationData, String> imageColumn = new ColumnDef<NotificationData, String>(this, "image", String.class, "TEXT", ColumnDef.NULLABLE) {};
    /**
     * A primitive long key with AUTOINCREMENT; insert paths called with withoutAutoId leave it
     * out, so SQLite assigns the value.
     */
    public final ColumnDef<NotificationData, Long> idColumn = new ColumnDef<NotificationData, Long>(this, "id", Long.TYPE, "INTEGER", ColumnDef.PRIMARY_KEY | ColumnDef.AUTO_VALUE | ColumnDef.AUTOINCREMENT) {};
    /**
     * Created and registered in Schemas once, when the class is initialized.
     */
    public static final NotificationTable INSTANCE = Schemas.register(new NotificationTable());
    public final ColumnDef<NotificationData, String> linkColumn = new ColumnDef<NotificationData, String>(this, "link", String.class, "TEXT", ColumnDef.NULLABLE) {};
    public final ColumnDef<NotificationData, String> pushNotificationIdColumn = new ColumnDef<NotificationData, String>(this, "pushNotificationId", String.class, "TEXT", ColumnDef.NULLABLE | ColumnDef.INDEXED) {};
    /**
     * Always null here, so getSelectFromTableClause() yields just `notifications` and getEscapedTableAlias() returns null.
     */
    private final String alias = null;
    public final ColumnDef<NotificationData, String> titleColumn = new ColumnDef<NotificationData, String>(this, "title", String.class, "TEXT", 0) {};
    public final ColumnDef<NotificationData, String> typeColumn = new ColumnDef<NotificationData, String>(this, "type", String.class, "TEXT", 0) {};

    public NotificationTable() {
        this((Aliases.ColumnPath) null);
    }

    public NotificationTable(Aliases.ColumnPath parent) {
        // This runs in the constructor body, after every ColumnDef field initializer, including
        // those declared below INSTANCE, so none of these getQualifiedName calls sees a null
        // field.
        this.columnNames = new String[]{this.titleColumn.getQualifiedName(), this.bodyColumn.getQualifiedName(), this.typeColumn.getQualifiedName(), this.couponIdColumn.getQualifiedName(), this.linkColumn.getQualifiedName(), this.createdAtColumn.getQualifiedName(), this.imageColumn.getQualifiedName(), this.pushNotificationIdColumn.getQualifiedName(), this.deliveryPeriodColumn.getQualifiedName(), this.idColumn.getQualifiedName()};
    }

    public String getSelectFromTableClause() {
        return "`notifications`" + (this.alias != null ? " AS `" + this.alias + '`' : "");
    }

    public String getEscapedTableAlias() {
        return this.alias != null ? '`' + this.alias + '`' : null;
    }

    public Class<NotificationData> getModelClass() {
        return NotificationData.class;
    }

    public String getTableName() {
        return "notifications";
    }

    public String getEscapedTableName() {
        return "`notifications`";
    }

    /**
     * Only title, body, type and created_at are NOT NULL, the same four fields that convertToArgs
     * rejects when null and that bindArgs binds without a null check.
     */
    public String getCreateTableStatement() {
        return "CREATE TABLE `notifications` (`title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `couponId` TEXT , `link` TEXT , `created_at` TEXT NOT NULL, `image` TEXT , `pushNotificationId` TEXT , `deliveryPeriod` TEXT , `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    /**
     * One index for each column flagged INDEXED: created_at, pushNotificationId and
     * deliveryPeriod. Each index is named index_<column>_on_notifications.
     */
    public List<String> getCreateIndexStatements() {
        return Arrays.asList(new String[]{"CREATE INDEX `index_created_at_on_notifications` ON `notifications` (`created_at`)", "CREATE INDEX `index_pushNotificationId_on_notifications` ON `notifications` (`pushNotificationId`)", "CREATE INDEX `index_deliveryPeriod_on_notifications` ON `notifications` (`deliveryPeriod`)"});
    }

    /**
     * Returns 9 slots without the id or 10 with it, and nullable values that are absent stay null
     * in the array. Required fields are checked in the order title, body, type, createdAt, and the
     * first null one throws IllegalArgumentException. For example: title "A", body "B", type "C",
     * createdAt "D", couponId, link and image set to null, pushNotificationId and deliveryPeriod
     * left null, and withoutAutoId true give ["A","B","C",null,null,"D",null,null,null].
     */
    public Object[] convertToArgs(OrmaConnection connection, NotificationData notificationData, boolean withoutAutoId) {
        Object[] objArr = new Object[(withoutAutoId ? 9 : 10)];
        if (notificationData.getTitle() != null) {
            objArr[0] = notificationData.getTitle();
            if (notificationData.getBody() != null) {
                objArr[1] = notificationData.getBody();
                if (notificationData.getType() != null) {
                    objArr[2] = notificationData.getType();
                    if (notificationData.getCouponId() != null) {
                        objArr[3] = notificationData.getCouponId();
                    }
                    if (notificationData.getLink() != null) {
                        objArr[4] = notificationData.getLink();
                    }
                    if (notificationData.getCreatedAt() != null) {
                        objArr[5] = notificationData.getCreatedAt();
                        if (notificationData.getImage() != null) {
                            objArr[6] = notificationData.getImage();
                        }
                        if (notificationData.getPushNotificationId() != null) {
                            objArr[7] = notificationData.getPushNotificationId();
                        }
                        if (notificationData.getDeliveryPeriod() != null) {
                            // Serialized to the same TEXT form that bindArgs writes and
                            // newModelFromCursor reads back.
                            objArr[8] = BuiltInSerializers.serializeSqlDate(notificationData.getDeliveryPeriod());
                        }
                        // The id goes last, matching the final column of the INSERT that includes
                        // the id.
                        if (!withoutAutoId) {
                            objArr[9] = Long.valueOf(notificationData.getId());
                        }
                        return objArr;
                    }
                    throw new IllegalArgumentException("FcmData.createDate must not be null, or use @Nullable to declare it as NULL");
                }
                throw new IllegalArgumentException("FcmData.type must not be null, or use @Nullable to declare it as NULL");
            }
            throw new IllegalArgumentException("FcmData.body must not be null, or use @Nullable to declare it as NULL");
        }
        throw new IllegalArgumentException("FcmData.title must not be null, or use @Nullable to declare it as NULL");
    }

    public String[] getDefaultResultColumns() {
        return this.columnNames;
    }

    /**
     * i selects the conflict clause: 0 none, 1 ROLLBACK, 2 ABORT, 3 FAIL, 4 IGNORE, 5 REPLACE; any
     * other value throws. For example, i = 4 with withoutAutoId true gives INSERT OR IGNORE INTO
     * `notifications` with nine columns and nine placeholders.
     */
    public String getInsertStatement(int i, boolean withoutAutoId) {
        StringBuilder append = new StringBuilder().append("INSERT");
        switch (i) {
            case 0:
                break;
            case 1:
                append.append(" OR ROLLBACK");
                break;
            case 2:
                append.append(" OR ABORT");
                break;
            case 3:
                append.append(" OR FAIL");
                break;
            case 4:
                append.append(" OR IGNORE");
                break;
            case 5:
                append.append(" OR REPLACE");
                break;
            default:
                throw new IllegalArgumentException("Invalid OnConflict algorithm: " + i);
        }
        // The two column lists differ only by the trailing `id`, so the placeholder count, 9 or
        // 10, equals the size of the array convertToArgs builds for the same flag.
        append.append(withoutAutoId ? " INTO `notifications` (`title`,`body`,`type`,`couponId`,`link`,`created_at`,`image`,`pushNotificationId`,`deliveryPeriod`) VALUES (?,?,?,?,?,?,?,?,?)" : " INTO `notifications` (`title`,`body`,`type`,`couponId`,`link`,`created_at`,`image`,`pushNotificationId`,`deliveryPeriod`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)");
        return append.toString();
    }

    /**
     * Bind indexes are 1-based, one above the array slots in convertToArgs. Required columns are bound without
     * a null check, and the schema marks them NOT NULL. Nullable columns bind NULL when absent.
     */
    public void bindArgs(OrmaConnection connection, DatabaseStatement statement, NotificationData notificationData, boolean withoutAutoId) {
        // NotificationData's empty-string defaults and null-rejecting setters keep these four
        // values non-null.
        statement.bindString(1, notificationData.getTitle());
        statement.bindString(2, notificationData.getBody());
        statement.bindString(3, notificationData.getType());
        if (notificationData.getCouponId() != null) {
            statement.bindString(4, notificationData.getCouponId());
        } else {
            statement.bindNull(4);
        }
        if (notificationData.getLink() != null) {
            statement.bindString(5, notificationData.getLink());
        } else {
            statement.bindNull(5);
        }
        statement.bindString(6, notificationData.getCreatedAt());
        if (notificationData.getImage() != null) {
            statement.bindString(7, notificationData.getImage());
        } else {
            statement.bindNull(7);
        }
        if (notificationData.getPushNotificationId() != null) {
            statement.bindString(8, notificationData.getPushNotificationId());
        } else {
            statement.bindNull(8);
        }
        // Uses the same serializer as convertToArgs, so values written by either path compare
        // alike in whereDeliveryPeriodAtOrBefore.
        if (notificationData.getDeliveryPeriod() != null) {
            statement.bindString(9, BuiltInSerializers.serializeSqlDate(notificationData.getDeliveryPeriod()));
        } else {
            statement.bindNull(9);
        }
        // The id binds at index 10 only when it is included, matching the ten-placeholder
        // statement from getInsertStatement.
        if (!withoutAutoId) {
            statement.bindLong(10, notificationData.getId());
        }
    }

    /**
     * i is the cursor index of this table's first column, so the ten columns can start at any
     * offset in the row, and the offsets after it follow columnNames. Required text columns are
     * read directly and passed to setters that throw on null; nullable columns check isNull first
     * and set null.
     */
    public NotificationData newModelFromCursor(OrmaConnection connection, Cursor cursor, int i) {
        NotificationData notificationData = new NotificationData();
        notificationData.setTitle(cursor.getString(i + 0));
        notificationData.setBody(cursor.getString(i + 1));
        notificationData.setType(cursor.getString(i + 2));
        notificationData.setCouponId(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
        notificationData.setLink(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
        notificationData.setCreatedAt(cursor.getString(i + 5));
        notificationData.setImage(cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
        notificationData.setPushNotificationId(cursor.isNull(i + 7) ? null : cursor.getString(i + 7));
        // A NULL deliveryPeriod stays null and is never passed to deserializeSqlDate.
        notificationData.setDeliveryPeriod(cursor.isNull(i + 8) ? null : BuiltInSerializers.deserializeSqlDate(cursor.getString(i + 8)));
        // Read without an isNull check; the column is the INTEGER PRIMARY KEY, so every stored row
        // holds a value there.
        notificationData.setId(cursor.getLong(i + 9));
        return notificationData;
    }
}
