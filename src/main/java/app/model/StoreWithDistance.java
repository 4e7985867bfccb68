/*
 * Holds the same store description as StoreData plus a float distance that the caller supplies;
 * nothing here computes it. An instance is built from raw fields or from a StoreListData item plus
 * a distance, and every field takes part in equality. The doubles go through Double.compare and
 * the float through Float.compare, so NaN equals NaN and signed zeros differ, consistent with the
 * hash.
 */
package app.model;

import java.io.Serializable;

import jp.co.cydebex.members.model.api.StoreListData;
import kotlin.jvm.internal.Intrinsics;

public final class StoreWithDistance implements Serializable {
    /**
     * distance is the last parameter, after address3. It and the two coordinates are primitives
     * with no range or NaN check, so a negative or NaN distance is stored as given.
     */
    public StoreWithDistance(String store, String storeName, String storeKana, String storeArea, String storeUrl, double storeLongitude, double storeLatitude, String storeAddress, String zip, String prefecture, String address1, String address2, String address3, float distance) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(storeName, "storeName");
        Intrinsics.checkNotNullParameter(storeKana, "storeKana");
        Intrinsics.checkNotNullParameter(storeArea, "storeArea");
        Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");
        Intrinsics.checkNotNullParameter(storeAddress, "storeAddress");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(prefecture, "prefecture");
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(address2, "address2");
        Intrinsics.checkNotNullParameter(address3, "address3");
        this.store = store;
        this.storeName = storeName;
        this.storeKana = storeKana;
        this.storeArea = storeArea;
        this.storeUrl = storeUrl;
        this.storeLongitude = storeLongitude;
        this.storeLatitude = storeLatitude;
        this.storeAddress = storeAddress;
        this.zip = zip;
        this.prefecture = prefecture;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.distance = distance;
    }

    public StoreWithDistance(StoreListData item, float distance) {
        // Copies the thirteen store fields in primary-constructor order and appends distance
        // unchanged. A null String from item makes the primary constructor throw and name the
        // parameter.
        this(item.getStore(), item.getStoreName(), item.getStoreKana(), item.getStoreArea(), item.getStoreUrl(), item.getStoreLongitude(), item.getStoreLatitude(), item.getStoreAddress(), item.getZip(), item.getPrefecture(), item.getAddress1(), item.getAddress2(), item.getAddress3(), distance);
    }

    public final String getAddress1() {
        return this.address1;
    }

    public final String getAddress2() {
        return this.address2;
    }

    public final String getAddress3() {
        return this.address3;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final String getPrefecture() {
        return this.prefecture;
    }

    public final String getStoreKana() {
        return this.storeKana;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    public final String getStoreUrl() {
        return this.storeUrl;
    }

    public final String getZip() {
        return this.zip;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof StoreWithDistance)) {
            return false;
        }
        StoreWithDistance object1 = (StoreWithDistance)other;
        if(!Intrinsics.areEqual(this.store, object1.store)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.storeName, object1.storeName)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.storeKana, object1.storeKana)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.storeArea, object1.storeArea)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.storeUrl, object1.storeUrl)) {
            return false;
        }
        if(Double.compare(this.storeLongitude, object1.storeLongitude) != 0) {
            return false;
        }
        if(Double.compare(this.storeLatitude, object1.storeLatitude) != 0) {
            return false;
        }
        if(!Intrinsics.areEqual(this.storeAddress, object1.storeAddress)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.zip, object1.zip)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.prefecture, object1.prefecture)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.address1, object1.address1)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.address2, object1.address2)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.address3, object1.address3)) {
            return false;
        }
        // Compared last, after every store field, so two records of the same store at different
        // distances are unequal, and removing duplicates by equals keeps both.
        return Float.compare(this.distance, object1.distance) != 0 ? false : true;
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order as equals, with multiplier 31; the final step uses
        // Float.floatToIntBits, which maps every NaN to one bit pattern so NaN distances hash
        // alike.
        int result = this.store.hashCode();
        result = result * 0x1F + this.storeName.hashCode();
        result = result * 0x1F + this.storeKana.hashCode();
        result = result * 0x1F + this.storeArea.hashCode();
        result = result * 0x1F + this.storeUrl.hashCode();
        result = result * 0x1F + Double.hashCode(this.storeLongitude);
        result = result * 0x1F + Double.hashCode(this.storeLatitude);
        result = result * 0x1F + this.storeAddress.hashCode();
        result = result * 0x1F + this.zip.hashCode();
        result = result * 0x1F + this.prefecture.hashCode();
        result = result * 0x1F + this.address1.hashCode();
        result = result * 0x1F + this.address2.hashCode();
        result = result * 0x1F + this.address3.hashCode();
        // Example: a distance of 1.0f contributes floatToIntBits 0x3F800000, which is 1065353216.
        return result * 0x1F + Float.floatToIntBits(this.distance);
    }

    @Override
    public String toString() {
        // The float is printed through Float.toString, so 1234.5f shows as 1234.5 and ten million
        // shows as 1.0E7.
        return "StoreWithDistance(store=" + this.store + ", storeName=" + this.storeName + ", storeKana=" + this.storeKana + ", storeArea=" + this.storeArea + ", storeUrl=" + this.storeUrl + ", storeLongitude=" + this.storeLongitude + ", storeLatitude=" + this.storeLatitude + ", storeAddress=" + this.storeAddress + ", zip=" + this.zip + ", prefecture=" + this.prefecture + ", address1=" + this.address1 + ", address2=" + this.address2 + ", address3=" + this.address3 + ", distance=" + this.distance + ')';
    }

    private final String store;
    private final String storeName;
    private final String storeKana;
    private final String storeArea;
    private final String storeUrl;
    private final double storeLongitude;
    private final double storeLatitude;
    private final String storeAddress;
    /**
     * These address fields are not final, but only the constructor assigns them in this class.
     */
    private String zip;
    private String prefecture;
    private String address1;
    private String address2;
    private String address3;
    private final float distance;
}
