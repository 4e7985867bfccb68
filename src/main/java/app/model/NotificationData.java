/*
 * Mutable model of one stored notification row, filled field by field through setters, as
 * NotificationTable.newModelFromCursor does when it reads the notifications table. title, body,
 * type and createdAt start as "", and their setters throw on null, which matches their NOT NULL
 * columns. couponId, link and image also start as "" but accept null, while pushNotificationId and
 * deliveryPeriod start as null.
 */
package app.model;

import java.sql.Date;

public final class NotificationData {
    private String body = "";
    private String couponId = "";
    private String createdAt = "";
    /**
     * A java.sql.Date that NotificationTable stores as TEXT through BuiltInSerializers and that
     * NotificationFilter compares with <=.
     */
    private Date deliveryPeriod;
    /**
     * Stays 0 until set; NotificationTable can leave it out of an insert so that the database's
     * AUTOINCREMENT assigns the value.
     */
    private long id;
    private String image = "";
    private String link = "";
    private String pushNotificationId;
    private String title = "";
    private String type = "";

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(body, "<set-?>");
        this.body = body;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final String getCouponId() {
        return this.couponId;
    }

    public final void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(String createdAt) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(createdAt, "<set-?>");
        this.createdAt = createdAt;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getPushNotificationId() {
        return this.pushNotificationId;
    }

    public final void setPushNotificationId(String pushNotificationId) {
        this.pushNotificationId = pushNotificationId;
    }

    public final Date getDeliveryPeriod() {
        return this.deliveryPeriod;
    }

    public final void setDeliveryPeriod(Date date) {
        this.deliveryPeriod = date;
    }
}
