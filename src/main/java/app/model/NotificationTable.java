package app.model;

import android.database.Cursor;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

/**
 * Column order is one contract shared by columnNames, the CREATE TABLE text, both INSERT column
 * lists, the array slots in f, the 1-based binds in i and the cursor offsets in d. For example,
 * deliveryPeriod is slot 8 in f, bind 9 in i and offset i + 8 in d. Changing one place means
 * changing all of them.
 */
public class NotificationTable implements i2.j_2<NotificationData> {
    private final String[] columnNames;
    public final i2.c_2<NotificationData, Date> deliveryPeriodColumn = new i2.c_2<NotificationData, Date>(this, "deliveryPeriod", Date.class, "TEXT", i2.c_2.i | i2.c_2.j) {};
    public final i2.c_2<NotificationData, String> bodyColumn = new i2.c_2<NotificationData, String>(this, "body", String.class, "TEXT", 0) {};
    public final i2.c_2<NotificationData, String> createdAtColumn = new i2.c_2<NotificationData, String>(this, "created_at", String.class, "TEXT", i2.c_2.j) {};
    public final i2.c_2<NotificationData, String> couponIdColumn = new i2.c_2<NotificationData, String>(this, "couponId", String.class, "TEXT", i2.c_2.i) {};
    public final i2.c_2<NotificationData, String> imageColumn = new i2.c_2<NotificationData, String>(this, "image", String.class, "TEXT", i2.c_2.i) {};
    public final i2.c_2<NotificationData, Long> idColumn = new i2.c_2<NotificationData, Long>(this, "id", Long.TYPE, "INTEGER", i2.c_2.f | i2.c_2.h | i2.c_2.g) {};
    /**
     * Static, so it is built during class initialization. Its position among the instance fields
     * does not affect their initialization, which finishes before any constructor body runs.
     */
    public static final NotificationTable INSTANCE = n2.d_2.a(new NotificationTable());
    public final i2.c_2<NotificationData, String> linkColumn = new i2.c_2<NotificationData, String>(this, "link", String.class, "TEXT", i2.c_2.i) {};
    public final i2.c_2<NotificationData, String> pushNotificationIdColumn = new i2.c_2<NotificationData, String>(this, "pushNotificationId", String.class, "TEXT", i2.c_2.i | i2.c_2.j) {};
    /**
     * Always null here, so c() yields just `notifications` and h() returns null.
     */
    private final String alias = null;
    public final i2.c_2<NotificationData, String> titleColumn = new i2.c_2<NotificationData, String>(this, "title", String.class, "TEXT", 0) {};
    public final i2.c_2<NotificationData, String> typeColumn = new i2.c_2<NotificationData, String>(this, "type", String.class, "TEXT", 0) {};

    public NotificationTable() {
        this((n2.a_2) null);
    }

    public NotificationTable(n2.a_2 parent) {
        // Reading the column fields works here because field initializers run before this body.
        // The order must match the schema.
        this.columnNames = new String[]{this.titleColumn.b(), this.bodyColumn.b(), this.typeColumn.b(), this.couponIdColumn.b(), this.linkColumn.b(), this.createdAtColumn.b(), this.imageColumn.b(), this.pushNotificationIdColumn.b(), this.deliveryPeriodColumn.b(), this.idColumn.b()};
    }

    public String c() {
        return "`notifications`" + (this.alias != null ? " AS `" + this.alias + '`' : "");
    }

    public String h() {
        return this.alias != null ? '`' + this.alias + '`' : null;
    }

    public Class<NotificationData> l() {
        return NotificationData.class;
    }

    public String k() {
        return "notifications";
    }

    public String j() {
        return "`notifications`";
    }

    /**
     * title, body, type and created_at are NOT NULL, and id is the AUTOINCREMENT primary key.
     */
    public String a() {
        return "CREATE TABLE `notifications` (`title` TEXT NOT NULL, `body` TEXT NOT NULL, `type` TEXT NOT NULL, `couponId` TEXT , `link` TEXT , `created_at` TEXT NOT NULL, `image` TEXT , `pushNotificationId` TEXT , `deliveryPeriod` TEXT , `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
    }

    /**
     * These indexes serve created_at equality and ordering, the pushNotificationId IN lookup and
     * the deliveryPeriod <= filter.
     */
    public List<String> g() {
        return Arrays.asList(new String[]{"CREATE INDEX `index_created_at_on_notifications` ON `notifications` (`created_at`)", "CREATE INDEX `index_pushNotificationId_on_notifications` ON `notifications` (`pushNotificationId`)", "CREATE INDEX `index_deliveryPeriod_on_notifications` ON `notifications` (`deliveryPeriod`)"});
    }

    /**
     * Returns 9 values without id or 10 with it. Checks title, body, type and then createdAt, in
     * that order, and throws IllegalArgumentException on the first null. Nullable columns left
     * unset stay null in the array.
     */
    public Object[] f(i2.g_2 connection, NotificationData notificationData, boolean withoutAutoId) {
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
                            objArr[8] = i2.b_2.b(notificationData.getDeliveryPeriod());
                        }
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

    public String[] b() {
        return this.columnNames;
    }

    /**
     * Codes 0 to 5 select plain INSERT or INSERT OR ROLLBACK, ABORT, FAIL, IGNORE or REPLACE, and
     * any other code throws. With withoutAutoId the id column is left out so SQLite assigns it.
     */
    public String e(int i, boolean withoutAutoId) {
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
        append.append(withoutAutoId ? " INTO `notifications` (`title`,`body`,`type`,`couponId`,`link`,`created_at`,`image`,`pushNotificationId`,`deliveryPeriod`) VALUES (?,?,?,?,?,?,?,?,?)" : " INTO `notifications` (`title`,`body`,`type`,`couponId`,`link`,`created_at`,`image`,`pushNotificationId`,`deliveryPeriod`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)");
        return append.toString();
    }

    /**
     * Bind indexes are 1-based, one above the array slots in f. Required columns are bound without
     * a null check, and the schema marks them NOT NULL. Nullable columns bind NULL when absent.
     */
    public void i(i2.g_2 connection, j2.c_2 statement, NotificationData notificationData, boolean withoutAutoId) {
        statement.a(1, notificationData.getTitle());
        statement.a(2, notificationData.getBody());
        statement.a(3, notificationData.getType());
        if (notificationData.getCouponId() != null) {
            statement.a(4, notificationData.getCouponId());
        } else {
            statement.d(4);
        }
        if (notificationData.getLink() != null) {
            statement.a(5, notificationData.getLink());
        } else {
            statement.d(5);
        }
        statement.a(6, notificationData.getCreatedAt());
        if (notificationData.getImage() != null) {
            statement.a(7, notificationData.getImage());
        } else {
            statement.d(7);
        }
        if (notificationData.getPushNotificationId() != null) {
            statement.a(8, notificationData.getPushNotificationId());
        } else {
            statement.d(8);
        }
        if (notificationData.getDeliveryPeriod() != null) {
            statement.a(9, i2.b_2.b(notificationData.getDeliveryPeriod()));
        } else {
            statement.d(9);
        }
        if (!withoutAutoId) {
            statement.e(10, notificationData.getId());
        }
    }

    /**
     * i is the cursor index of this table's first column, so rows can be read from results where
     * these columns start later. It reads columns i through i + 9.
     */
    public NotificationData d(i2.g_2 connection, Cursor cursor, int i) {
        NotificationData notificationData = new NotificationData();
        notificationData.setTitle(cursor.getString(i + 0));
        notificationData.setBody(cursor.getString(i + 1));
        notificationData.setType(cursor.getString(i + 2));
        notificationData.setCouponId(cursor.isNull(i + 3) ? null : cursor.getString(i + 3));
        notificationData.setLink(cursor.isNull(i + 4) ? null : cursor.getString(i + 4));
        notificationData.setCreatedAt(cursor.getString(i + 5));
        notificationData.setImage(cursor.isNull(i + 6) ? null : cursor.getString(i + 6));
        notificationData.setPushNotificationId(cursor.isNull(i + 7) ? null : cursor.getString(i + 7));
        notificationData.setDeliveryPeriod(cursor.isNull(i + 8) ? null : i2.b_2.a(cursor.getString(i + 8)));
        notificationData.setId(cursor.getLong(i + 9));
        return notificationData;
    }
}
