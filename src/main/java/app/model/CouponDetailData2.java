/*
 * Immutable, Serializable copy of a coupon's detail fields: id, image, title, three description
 * strings, a usage-date string and an availability flag. It can be built field by field or copied
 * from the API model CouponDetailData. It compares, hashes and prints by all eight values. Every
 * field is a String or a boolean, so serializing it needs no other Serializable types.
 */
package app.model;

import java.io.Serializable;

import jp.co.cydebex.members.model.api.CouponDetailData;

public final class CouponDetailData2 implements Serializable {
    private final boolean available;
    private final String couponId;
    private final String descriptionBottom;
    private final String descriptionMiddle;
    private final String descriptionTop;
    private final String formatUseDt;
    private final String image;
    private final String title;

    /**
     * The seven strings are checked for null, and the labels in the check messages use the API's
     * snake_case names; available is a primitive and needs no check.
     */
    public CouponDetailData2(String couponId, String image, String title, String descriptionTop, String descriptionMiddle, String descriptionBottom, String formatUseDt, boolean available) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(couponId, "couponId");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(image, "image");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(title, "title");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(descriptionTop, "description_top");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(descriptionMiddle, "description_middle");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(descriptionBottom, "description_bottom");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(formatUseDt, "format_use_dt");
        this.couponId = couponId;
        this.image = image;
        this.title = title;
        this.descriptionTop = descriptionTop;
        this.descriptionMiddle = descriptionMiddle;
        this.descriptionBottom = descriptionBottom;
        this.formatUseDt = formatUseDt;
        this.available = available;
    }

    /**
     * Copies each getter value across. A null from any string getter makes the delegated
     * constructor throw, and a null couponDetailData fails with NullPointerException on the first
     * getter call.
     */
    public CouponDetailData2(CouponDetailData couponDetailData) {
        this(couponDetailData.getCouponId(), couponDetailData.getImage(), couponDetailData.getTitle(), couponDetailData.getDescription_top(), couponDetailData.getDescription_middle(), couponDetailData.getDescription_bottom(), couponDetailData.getFormat_use_dt(), couponDetailData.isAvailable());
    }

    public final String getCouponId() {
        return this.couponId;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescriptionTop() {
        return this.descriptionTop;
    }

    public final String getDescriptionMiddle() {
        return this.descriptionMiddle;
    }

    public final String getDescriptionBottom() {
        return this.descriptionBottom;
    }

    public final String getFormatUseDt() {
        return this.formatUseDt;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    /**
     * Two instances are equal only when all seven strings and the flag match; the flag is compared
     * with ==.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CouponDetailData2) && kotlin.jvm.internal.Intrinsics.areEqual(this.couponId, ((CouponDetailData2) obj).couponId) && kotlin.jvm.internal.Intrinsics.areEqual(this.image, ((CouponDetailData2) obj).image) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, ((CouponDetailData2) obj).title) && kotlin.jvm.internal.Intrinsics.areEqual(this.descriptionTop, ((CouponDetailData2) obj).descriptionTop) && kotlin.jvm.internal.Intrinsics.areEqual(this.descriptionMiddle, ((CouponDetailData2) obj).descriptionMiddle) && kotlin.jvm.internal.Intrinsics.areEqual(this.descriptionBottom, ((CouponDetailData2) obj).descriptionBottom) && kotlin.jvm.internal.Intrinsics.areEqual(this.formatUseDt, ((CouponDetailData2) obj).formatUseDt) && this.available == ((CouponDetailData2) obj).available;
        }
        return true;
    }

    /**
     * Folds each field in as hash = 31 * hash + field hash, and the flag adds 1 when true and 0
     * when false. So two coupons that differ only in available have hashes exactly one apart.
     */
    public int hashCode() {
        String str = this.couponId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.image;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.descriptionTop;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.descriptionMiddle;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.descriptionBottom;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.formatUseDt;
        if (str7 != null) {
            i = str7.hashCode();
        }
        int i2 = (hashCode6 + i) * 31;
        boolean available = this.available;
        return i2 + (available ? 1 : 0);
    }

    public String toString() {
        return "CouponDetailData(couponId=" + this.couponId + ", image=" + this.image + ", title=" + this.title + ", description_top=" + this.descriptionTop + ", description_middle=" + this.descriptionMiddle + ", description_bottom=" + this.descriptionBottom + ", format_use_dt=" + this.formatUseDt + ", isAvailable=" + this.available + ")";
    }
}
