/*
 * Holds a non-null label and a store URL. Both strings are required at construction and together
 * decide equals, hashCode and toString.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class StoreSectionRowData {
    /**
     * Neither value is checked beyond null, so an empty or malformed URL string is stored as
     * given.
     */
    public StoreSectionRowData(String label, String storeUrl) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(storeUrl, "storeUrl");
        this.label = label;
        this.storeUrl = storeUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getStoreUrl() {
        return this.storeUrl;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof StoreSectionRowData)) {
            return false;
        }
        StoreSectionRowData object1 = (StoreSectionRowData)other;
        return Intrinsics.areEqual(this.label, object1.label) && Intrinsics.areEqual(this.storeUrl, object1.storeUrl) ? true : false;
    }

    @Override
    public int hashCode() {
        // Weights the label by 31 and adds the URL hash; e.g. label "A" (65) and URL "B" (66) give
        // 65*31+66 = 2081.
        return this.label.hashCode() * 0x1F + this.storeUrl.hashCode();
    }

    @Override
    public String toString() {
        return "StoreSectionRowData(label=" + this.label + ", storeUrl=" + this.storeUrl + ')';
    }

    private String label;
    private String storeUrl;
}
