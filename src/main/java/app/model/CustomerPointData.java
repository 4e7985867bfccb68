/*
 * Holds a customer's point balance and its expiry, both kept exactly as the strings given, with no
 * parsing or arithmetic; equality and hashing go by both strings.
 */
package app.model;

public final class CustomerPointData {
    private final String expire;
    private final String point;

    /**
     * A null for either argument makes the constructor throw.
     */
    public CustomerPointData(String point, String expire) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(point, "point");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(expire, "expire");
        this.point = point;
        this.expire = expire;
    }

    public final String getPoint() {
        return this.point;
    }

    public final String getExpire() {
        return this.expire;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CustomerPointData) && kotlin.jvm.internal.Intrinsics.areEqual(this.point, ((CustomerPointData) obj).point) && kotlin.jvm.internal.Intrinsics.areEqual(this.expire, ((CustomerPointData) obj).expire);
        }
        return true;
    }

    /**
     * The hash is 31 * point.hashCode() + expire.hashCode(), so point carries the 31 weight and
     * field order matters.
     */
    public int hashCode() {
        String str = this.point;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.expire;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "CustomerPointData(point=" + this.point + ", expire=" + this.expire + ")";
    }
}
