/*
 * Pairs an optional tag key with a required BannerData. tagKey may be null but banner may not, and
 * equality compares both with null-safe Intrinsics.areEqual, leaving banner equality to
 * BannerData's own equals.
 */
package app.model;

import jp.co.cydebex.members.model.api.BannerData;
import kotlin.jvm.internal.Intrinsics;

public final class TabBannerData {
    public TabBannerData(String tagKey, BannerData banner) {
        Intrinsics.checkNotNullParameter(banner, "banner");
        this.tagKey = tagKey;
        this.banner = banner;
    }

    public final BannerData getBanner() {
        return this.banner;
    }

    public final String getTagKey() {
        return this.tagKey;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TabBannerData)) {
            return false;
        }
        TabBannerData object1 = (TabBannerData)other;
        return Intrinsics.areEqual(this.tagKey, object1.tagKey) && Intrinsics.areEqual(this.banner, object1.banner) ? true : false;
    }

    @Override
    public int hashCode() {
        // A null tagKey contributes 0, so the hash is then just banner.hashCode(); a non-null key
        // k gives k.hashCode()*31 + banner.hashCode().
        return (this.tagKey == null ? 0 : this.tagKey.hashCode()) * 0x1F + this.banner.hashCode();
    }

    @Override
    public String toString() {
        return "TabBannerData(tagKey=" + this.tagKey + ", banner=" + this.banner + ')';
    }

    private final String tagKey;
    private final BannerData banner;
}
