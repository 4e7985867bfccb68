/*
 * Pairs a non-null key with a non-null display value for a choice list. Two instances are equal
 * only when both strings match.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerData {
    public SpinnerData(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SpinnerData)) {
            return false;
        }
        SpinnerData object1 = (SpinnerData)other;
        return Intrinsics.areEqual(this.key, object1.key) && Intrinsics.areEqual(this.value, object1.value) ? true : false;
    }

    @Override
    public int hashCode() {
        // Example: key "a" (97) and value "b" (98) give 97*31+98 = 3105, while swapping them gives
        // 98*31+97 = 3135.
        return this.key.hashCode() * 0x1F + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "SpinnerData(key=" + this.key + ", value=" + this.value + ')';
    }

    private String key;
    private String value;
}
