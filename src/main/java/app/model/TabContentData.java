/*
 * Groups a list of ContentData under an optional tab key. The list reference is stored and
 * returned as passed, so later changes its owner makes to that list show through getContents,
 * equals and hashCode.
 */
package app.model;

import java.util.List;

import jp.co.cydebex.members.model.api.ContentData;
import kotlin.jvm.internal.Intrinsics;

public final class TabContentData {
    public TabContentData(String tabKey, List<ContentData> contents) {
        Intrinsics.checkNotNullParameter(contents, "contents");
        this.tabKey = tabKey;
        this.contents = contents;
    }

    public final List<ContentData> getContents() {
        return this.contents;
    }

    public final String getTabKey() {
        return this.tabKey;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TabContentData)) {
            return false;
        }
        TabContentData object1 = (TabContentData)other;
        // List equality means the same size and equal elements in the same order, so reordering
        // contents makes two instances unequal.
        return Intrinsics.areEqual(this.tabKey, object1.tabKey) && Intrinsics.areEqual(this.contents, object1.contents) ? true : false;
    }

    @Override
    public int hashCode() {
        // A null tabKey adds 0, and under the List contract an empty contents list hashes to 1.
        return (this.tabKey == null ? 0 : this.tabKey.hashCode()) * 0x1F + this.contents.hashCode();
    }

    @Override
    public String toString() {
        return "TabContentData(tabKey=" + this.tabKey + ", contents=" + this.contents + ')';
    }

    private final String tabKey;
    private final List<ContentData> contents;
}
