/*
 * Mutable pair of indices with plain getters and setters. Both start at 0, so a new item points at
 * the first row of the first section until set.
 */
package app.list;

/**
 * One entry of StoreListAdapter's flattened list: the section it belongs to and its row in that
 * section, or the adapter's header marker (-1) for the section header itself.
 */
public final class FlatItem {

    private int sectionIndex;
    private int rowIndex;

    public final int getSectionIndex() {
        return this.sectionIndex;
    }

    public final void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public final int getRowIndex() {
        return this.rowIndex;
    }

    public final void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
