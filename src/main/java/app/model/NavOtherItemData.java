/*
 * Holds a title and a menu id for a navigation entry that has no icon or tab key. Both are
 * required non-null at construction and together decide equality, hash and text form.
 */
package app.model;

import app.member.repo.MenuModel;
import kotlin.jvm.internal.Intrinsics;

public final class NavOtherItemData {
    public NavOtherItemData(String title, MenuModel.MenuItems id) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(id, "id");
        this.title = title;
        this.id = id;
    }

    public final MenuModel.MenuItems getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof NavOtherItemData)) {
            return false;
        }
        NavOtherItemData object1 = (NavOtherItemData)other;
        return Intrinsics.areEqual(this.title, object1.title) && Intrinsics.areEqual(this.id, object1.id) ? true : false;
    }

    @Override
    public int hashCode() {
        // Both fields are non-null after construction, so no null guard is needed; e.g. title "a"
        // (97) with an id hashing to 5 gives 97*31+5 = 3012.
        return this.title.hashCode() * 0x1F + this.id.hashCode();
    }

    @Override
    public String toString() {
        return "NavOtherItemData(title=" + this.title + ", id=" + this.id + ')';
    }

    private String title;
    private MenuModel.MenuItems id;
}
