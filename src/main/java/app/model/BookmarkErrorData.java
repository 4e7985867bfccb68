/*
 * Pairs a goods string with the ErrorData reported for it, as an immutable value whose equals,
 * hashCode and toString cover both fields.
 */
package app.model;

public final class BookmarkErrorData {
    private final ErrorData error;
    private final String goods;

    /**
     * A null for either argument makes the constructor throw, so neither getter can return null.
     */
    public BookmarkErrorData(String goods, ErrorData error) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(goods, "goods");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(error, "error");
        this.goods = goods;
        this.error = error;
    }

    public final String getGoods() {
        return this.goods;
    }

    public final ErrorData getError() {
        return this.error;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BookmarkErrorData) && kotlin.jvm.internal.Intrinsics.areEqual(this.goods, ((BookmarkErrorData) obj).goods) && kotlin.jvm.internal.Intrinsics.areEqual(this.error, ((BookmarkErrorData) obj).error);
        }
        return true;
    }

    /**
     * The hash is 31 * goods.hashCode() + error.hashCode(), so equal pairs hash alike; the null
     * branches can't be reached through the constructor.
     */
    public int hashCode() {
        String str = this.goods;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        ErrorData errorData = this.error;
        if (errorData != null) {
            i = errorData.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "BookmarkErrorData(goods=" + this.goods + ", error=" + this.error + ")";
    }
}
