/*
 * Wraps a single non-null label. Equality, hashing and the text form all come from that one
 * string, so two instances with the same label are interchangeable.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class StoreSectionHeaderData {
    public StoreSectionHeaderData(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof StoreSectionHeaderData)) {
            return false;
        }
        return Intrinsics.areEqual(this.label, ((StoreSectionHeaderData)other).label) ? true : false;
    }

    @Override
    public int hashCode() {
        // Returns exactly the label's String hash; for example "A" gives 65.
        return this.label.hashCode();
    }

    @Override
    public String toString() {
        return "StoreSectionHeaderData(label=" + this.label + ')';
    }

    private String label;
}
