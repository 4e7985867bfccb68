/*
 * Holds one navigation menu entry: an optional icon, a title, a menu id and an int tabKey. All
 * three constructors end in the four-argument one, which rejects a null title or id. equals,
 * hashCode and toString all cover the same four fields.
 */
package app.model;

import android.graphics.drawable.Drawable;

import app.member.repo.MenuModel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavMenuItemData {
    /**
     * icon may be null and tabKey is kept with no range check; a null title or id throws before
     * any field is set.
     */
    public NavMenuItemData(Drawable icon, String title, MenuModel.MenuItems id, int tabKey) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(id, "id");
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.tabKey = tabKey;
    }

    // Bit 8 of the mask means tabKey was omitted and defaults to -1
    public NavMenuItemData(Drawable drawable, String str, MenuModel.MenuItems menuItem2, int number, int defaultConstructorMarker, DefaultConstructorMarker marker) {
        // Example: mask 8 with number 0 stores -1, and mask 0 with number 3 stores 3; only the bit
        // of value 8 is tested.
        this(drawable, str, menuItem2, (defaultConstructorMarker & 8) != 0 ? -1 : number);
    }

    // The form without tabKey, which the menu lists call: the mask form above with bit 8 set
    public NavMenuItemData(Drawable icon, String title, MenuModel.MenuItems id) {
        // The 0 passed here is discarded because bit 8 is set, so entries built this way always
        // carry tabKey -1.
        this(icon, title, id, 0, 8, null);
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }

    public final MenuModel.MenuItems getId() {
        return this.id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavMenuItemData)) {
            return false;
        }
        NavMenuItemData object1 = (NavMenuItemData)other;
        if(!Intrinsics.areEqual(this.icon, object1.icon)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, object1.title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.id, object1.id)) {
            return false;
        }
        return this.tabKey == object1.tabKey ? true : false;
    }

    @Override
    public int hashCode() {
        Drawable drawable = this.icon;
        int v0 = 0;
        // Folds the fields in the same order as equals, with multiplier 31:
        // ((icon*31+title)*31+id)*31+tabKey, where a null icon counts as 0.
        int v1 = (drawable == null ? 0 : drawable.hashCode()) * 0x1F + this.title.hashCode();
        if(this.id != null) {
            v0 = this.id.hashCode();
        }
        return ((v1 * 0x1F + v0) * 0x1F) + this.tabKey;
    }

    @Override
    public String toString() {
        return "NavMenuItemData(icon=" + this.icon + ", title=" + this.title + ", id=" + this.id + ", tabKey=" + this.tabKey + ')';
    }

    private Drawable icon;
    private String title;
    private MenuModel.MenuItems id;
    private int tabKey;
}
