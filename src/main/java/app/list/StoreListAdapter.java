/*
 * Shows stores either as area sections with header rows or as one flat list, depending on the data
 * passed to setStores. When the first store has an area, setStores splits the stores into section
 * headers and nested row lists, and buildFlatItems turns those into flatItems, one entry per
 * adapter position. getItemCount, getItemViewType and the holder's bind all index through
 * flatItems in grouped mode and through allStores otherwise. isGrouped and the lists it selects
 * must be set before notifyDataSetChanged. Row taps reach onRowClick with the store's URL and
 * name.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ViewIds;
import app.model.StoreData;
import app.model.StoreSectionHeaderData;
import app.model.StoreSectionRowData;

import java.util.ArrayList;
import java.util.List;

import jp.co.cydebex.members.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreListViewHolder> {

    /**
     * Decides which list drives positions: flatItems when true, allStores when false.
     */
    private boolean isGrouped;
    private List<StoreSectionHeaderData> sections;
    /**
     * Holds one list per section, in the same order as sections, so rows.get(i) holds the rows
     * under sections.get(i).
     */
    private List<? extends List<StoreSectionRowData>> rows;
    /**
     * Each entry holds a section index and a row index for one adapter position. Header entries
     * hold -1 as the row index.
     */
    private List<FlatItem> flatItems;
    /**
     * Stays fixed at -1, a value no real row index takes because rows are counted from 0. This is
     * how header entries are told apart from rows.
     */
    private final int selectedId;
    private List<StoreData> allStores;
    private Function3<? super View, ? super String, ? super String, Unit> onRowClick;

    public StoreListAdapter() {
        super();

        this.isGrouped = true;
        this.sections = kotlin.collections.CollectionsKt.emptyList();
        this.rows = kotlin.collections.CollectionsKt.emptyList();
        // With no sections, this yields an empty list, so the adapter starts with 0 items.
        this.flatItems = this.buildFlatItems(this.sections, this.rows);
        this.selectedId = -1;
        this.allStores = kotlin.collections.CollectionsKt.emptyList();
        this.onRowClick = StoreListClickNoop.INSTANCE;

    }
    // Flattens the sections into one list: each section's header entry followed by its rows
    private final List<FlatItem> buildFlatItems(List<StoreSectionHeaderData> sectionList, List<? extends List<StoreSectionRowData>> rowLists) {

        List result = (List)(new ArrayList());
        // For example, two sections with 2 rows and 1 row give 5 entries: (0,-1), (0,0), (0,1),
        // (1,-1), (1,0). rowLists must have a list for each section, or the get below throws.
        int sectionCount = sectionList.size();

        for(int sectionIndex = 0; sectionIndex < sectionCount; ++sectionIndex) {
            FlatItem headerItem = new FlatItem();
            headerItem.setSectionIndex(sectionIndex);
            // a header entry carries selectedId as its row index
            headerItem.setRowIndex(this.selectedId);
            result.add(headerItem);
            int j = 0;

            for(int rowCount = ((List)rowLists.get(sectionIndex)).size(); j < rowCount; ++j) {
                FlatItem rowItem = new FlatItem();
                rowItem.setSectionIndex(sectionIndex);
                rowItem.setRowIndex(j);
                result.add(rowItem);
            }
        }

        return result;
    }

    private final boolean isSelected(FlatItem item) {
        // True exactly for header entries, because only they carry -1 as their row index.
        return this.selectedId == item.getRowIndex();
    }

    private final boolean isHeaderAt(int position) {
        // Only valid in grouped mode. flatItems is not rebuilt when the adapter switches to a flat
        // list, so it can be stale or shorter than allStores.
        return this.isSelected(this.flatItems.get(position));
    }

    public final void setOnRowClick(Function3<? super View, ? super String, ? super String, Unit> onRowClick) {

        Intrinsics.checkParameterIsNotNull(onRowClick, "<set-?>");

        this.onRowClick = onRowClick;
    }

    public final Function3<View, String, String, Unit> getOnRowClick() {
        return (Function3)this.onRowClick;
    }

    @Override
    public int getItemCount() {
        // In the two-section example the count is 5. In flat mode it equals the number of stores.
        return (this.isGrouped ? this.flatItems : this.allStores).size();
    }

    @Override
    public int getItemViewType(int position) {

        // isGrouped is checked first, so a flat-mode position, which indexes allStores, is never
        // looked up in a possibly stale flatItems.
        if (this.isGrouped && this.isHeaderAt(position)) {
            return StoreListViewType.HEADER.ordinal();
        }

        return StoreListViewType.ROW.ordinal();
    }

    @Override
    public void onBindViewHolder(StoreListViewHolder holder, int position) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The holder works out its own position from getAdapterPosition instead of using the
        // position argument.
        holder.bind(holder);
    }

    @Override
    public StoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // View types are the enum ordinals, HEADER as 0 and ROW as 1, matching what
        // getItemViewType returns.
        if (viewType == StoreListViewType.HEADER.ordinal()) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_header, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(headerView, "LayoutInflater.from(pare…st_header, parent, false)");
            return new StoreListViewHolder(headerView);
        } else {
            View rowView;
            if (viewType == StoreListViewType.ROW.ordinal()) {
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_row, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(rowView, "LayoutInflater.from(pare…_list_row, parent, false)");
                return new StoreListViewHolder(rowView);
            } else {
                // Any other view type falls back to the row layout.
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_row, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(rowView, "LayoutInflater.from(pare…_list_row, parent, false)");
                return new StoreListViewHolder(rowView);
            }
        }
    }

    public final void setStores(List<StoreData> value) {

        Intrinsics.checkParameterIsNotNull(value, "value");

        this.allStores = value;
        // An empty list takes the else branch below and switches to flat mode with 0 items.
        if (!value.isEmpty()) {
            StoreData first = (StoreData) kotlin.collections.CollectionsKt.first(value);
            // stores are grouped by area only when the first store has one
            boolean grouped = first.getStoreArea().length() > 0;
            this.isGrouped = grouped;
            // In flat mode, sections, rows and flatItems are left as they were. They are never
            // read, because every lookup checks isGrouped first.
            if (!grouped) {
                this.notifyDataSetChanged();
                return;
            }
            List sectionsList = (List)(new ArrayList());
            List rowsOuter = (List)(new ArrayList());
            // Stores are grouped in the order given, and only consecutive stores with equal areas
            // share a section. For example, areas A, A, B give sections A and B with rows [[s1,
            // s2], [s3]], while areas A, B, A give three sections.
            String currentArea = "";
            List currentRows = (List)(new ArrayList());

            for (StoreData store : value) {
                // currentArea starts empty and the first store's area was just checked to be
                // non-empty, so the first store always opens a section.
                if (!Intrinsics.areEqual(currentArea, store.getStoreArea())) {
                    sectionsList.add(new StoreSectionHeaderData(store.getStoreArea()));
                    currentRows = (List)(new ArrayList());
                    // The new row list is appended to rowsOuter immediately, and later stores with
                    // the same area are added to that same list object.
                    rowsOuter.add(currentRows);
                    currentArea = store.getStoreArea();
                }
                currentRows.add(new StoreSectionRowData(store.getStoreName(), store.getStoreUrl()));
            }

            this.sections = sectionsList;
            this.rows = rowsOuter;
            // The flat entries are rebuilt from the new sections before notifyDataSetChanged, so
            // counts and view types agree with the new data.
            this.flatItems = this.buildFlatItems(sectionsList, rowsOuter);
            this.notifyDataSetChanged();
        } else {
            // Clearing the lists and switching to flat mode makes getItemCount read the empty
            // allStores and return 0.
            this.sections = kotlin.collections.CollectionsKt.emptyList();
            this.rows = kotlin.collections.CollectionsKt.emptyList();
            this.isGrouped = false;
            this.notifyDataSetChanged();
        }
    }

    private static enum StoreListViewType {
        HEADER,
        ROW
    }

    /**
     * Serves both layouts. RecyclerView pools holders by view type, so a header holder is only
     * ever rebound as a header.
     */
    public final class StoreListViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public StoreListViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            binding = DataBindingUtil.bind(view);
        }

        public final void bind(StoreListViewHolder holder) {

            Intrinsics.checkParameterIsNotNull(holder, "holder");
            View v = this.itemView;
            // The view type is computed again from holder.getAdapterPosition(), so this branch matches the layout
            // chosen by getItemViewType.
            if (StoreListAdapter.this.getItemViewType(holder.getAdapterPosition()) == StoreListViewType.HEADER.ordinal()) {
                StoreSectionHeaderData header =
                        (StoreSectionHeaderData) StoreListAdapter.this.sections.get(StoreListAdapter.this.flatItems.get(holder.getAdapterPosition()).getSectionIndex());
                TextView section_title = v.findViewById(ViewIds.section_title);
                Intrinsics.checkExpressionValueIsNotNull(section_title, "section_title");
                section_title.setText(header.getLabel());
            } else {
                // In grouped mode the row is resolved through the flat entry's section and row
                // indexes into the nested rows list; otherwise it comes from allStores.
                final StoreSectionRowData row;
                if (StoreListAdapter.this.isGrouped) {
                    int sectionIndex = StoreListAdapter.this.flatItems.get(holder.getAdapterPosition()).getSectionIndex();
                    int rowIndex = StoreListAdapter.this.flatItems.get(holder.getAdapterPosition()).getRowIndex();
                    // For example, the flat entry (1,0) resolves to rows.get(1).get(0), the first
                    // store under the second area.
                    row = (StoreSectionRowData) StoreListAdapter.this.rows.get(sectionIndex).get(rowIndex);
                } else {
                    // In flat mode, adapter positions map one to one onto allStores, and a row
                    // value is built on the spot from the store's name and URL.
                    StoreData store = StoreListAdapter.this.allStores.get(holder.getAdapterPosition());
                    row = new StoreSectionRowData(store.getStoreName(), store.getStoreUrl());
                }
                TextView store_name = v.findViewById(ViewIds.store_name);
                Intrinsics.checkExpressionValueIsNotNull(store_name, "store_name");
                store_name.setText(row.getLabel());
                // Only rows receive a click listener, and it is replaced on every bind, so a
                // recycled row reports its current store.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Function3 rowClick = StoreListAdapter.this.getOnRowClick();
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        // The arguments are passed in the order view, store URL, then label, which
                        // holds the store name.
                        rowClick.invoke(it, row.getStoreUrl(), row.getLabel());
                    }
                });
            }
        }
    }
}
