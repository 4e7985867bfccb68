/*
 * Describes one store: an id string, names, area, URL, coordinates and a postal address split into
 * parts. It can be built field by field, or copied from a StoreListData item whose getters are
 * read in the order of the primary constructor's parameters. Equality and hashing use all thirteen
 * fields. The two coordinates are compared through Double, so NaN equals NaN and 0.0 differs from
 * -0.0.
 */
package app.model;

import java.io.Serializable;

import jp.co.cydebex.members.model.api.StoreListData;
import kotlin.jvm.internal.Intrinsics;

public final class StoreData implements Serializable {
    /**
     * Eleven strings are checked for null in parameter order. The two doubles are primitives and
     * take any value, including NaN or out-of-range coordinates, with no check; longitude comes
     * before latitude.
     */
    public StoreData(String store, String storeName, String storeKana, String storeArea, String storeUrl, double storeLongitude, double storeLatitude, String storeAddress, String zip, String prefecture, String address1, String address2, String address3) {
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
    }

    public StoreData(StoreListData item) {
        // If item returns null from any String getter, the primary constructor's check throws and
        // names that parameter, so copying is exactly as strict as direct construction.
        this(item.getStore(), item.getStoreName(), item.getStoreKana(), item.getStoreArea(), item.getStoreUrl(), item.getStoreLongitude(), item.getStoreLatitude(), item.getStoreAddress(), item.getZip(), item.getPrefecture(), item.getAddress1(), item.getAddress2(), item.getAddress3());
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

    public final String getPrefecture() {
        return this.prefecture;
    }

    public final String getStoreAddress() {
        return this.storeAddress;
    }

    public final String getStoreArea() {
        return this.storeArea;
    }

    public final String getStoreKana() {
        return this.storeKana;
    }

    public final double getStoreLatitude() {
        return this.storeLatitude;
    }

    public final double getStoreLongitude() {
        return this.storeLongitude;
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
        if(!(other instanceof StoreData)) {
            return false;
        }
        StoreData object1 = (StoreData)other;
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
        // Double.compare is used rather than ==, which makes equals agree with Double.hashCode:
        // 0.0 and -0.0 are unequal, and two NaN values are equal.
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
        // The last three address fields are joined with &&, so evaluation stops at the first
        // mismatch, the same as the early returns above.
        return Intrinsics.areEqual(this.address1, object1.address1) && Intrinsics.areEqual(this.address2, object1.address2) && Intrinsics.areEqual(this.address3, object1.address3) ? true : false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals. Double.hashCode XORs the two 32-bit halves
        // of the value's bit pattern, so coordinates that are equal under Double.compare always
        // hash the same.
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
        return result * 0x1F + this.address3.hashCode();
    }

    @Override
    public String toString() {
        // The coordinates are printed by string concatenation, so for example 0.0001 appears as
        // 1.0E-4.
        return "StoreData(store=" + this.store + ", storeName=" + this.storeName + ", storeKana=" + this.storeKana + ", storeArea=" + this.storeArea + ", storeUrl=" + this.storeUrl + ", storeLongitude=" + this.storeLongitude + ", storeLatitude=" + this.storeLatitude + ", storeAddress=" + this.storeAddress + ", zip=" + this.zip + ", prefecture=" + this.prefecture + ", address1=" + this.address1 + ", address2=" + this.address2 + ", address3=" + this.address3 + ')';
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
     * Unlike the fields above, these five address fields are not final, but nothing in this class
     * assigns them after construction.
     */
    private String zip;
    private String prefecture;
    private String address1;
    private String address2;
    private String address3;
}
