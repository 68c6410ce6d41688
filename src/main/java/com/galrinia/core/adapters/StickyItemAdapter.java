/*
 * Backs a list with sticky section headers: a flat item list split into contiguous runs, each
 * under a Collapsible header. createSection appends a header and its items and fills two sparse
 * arrays, one from item position to header id and one from header id to first position, which the
 * section and header lookups then read. Paging is relayed outward to the two optional listeners.
 * Rendering and clicks are handed to the items themselves.
 */
package com.galrinia.core.adapters;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galrinia.core.PGK;
import com.galrinia.core.items.Collapsible;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemGeneric;

import java.util.ArrayList;
import java.util.List;

public class StickyItemAdapter extends AmazingAdapter  implements
                                                        android.widget.AdapterView.OnItemClickListener,
                                                        StickyListHeadersAdapter {
    HasMorePagesListener hasMorePagesListener;
    public ArrayList<Item> items;
    // section tracking
    SparseIntArray mItemPositionToHeaderId;  // maps each item position to the header id of its section
    SparseIntArray mSectionIdToItemPosition; // record the first item of each section, keyed by its section id
    /**
     * The index in this list is the header id, since createSection hands out the list size before
     * adding.
     */
    public List<Collapsible> mSectionItems;
    public List<Long> mCollapseHeaderIds = new ArrayList<>();


    DistinctMultiHashMap<Integer, View> mSectionIdToViewMap;

    private boolean isLoading;

    private ItemAdapter.ItemPageListener itemPageListener;

    public StickyItemAdapter() {
        super();
        reset();
    }


    public void setItemPageListener(ItemAdapter.ItemPageListener itemPageListener) {
        this.itemPageListener = itemPageListener;
    }

    @Override
    void setHasMorePagesListener(HasMorePagesListener hasMorePagesListener) {
        this.hasMorePagesListener = hasMorePagesListener;
    }


    public void reset() {
        // Fresh collections are assigned rather than cleared, so earlier references to the old
        // lists keep their contents; mCollapseHeaderIds and isLoading are not touched.
        this.items = new ArrayList<>();
        this.mItemPositionToHeaderId = new SparseIntArray();
        this.mSectionIdToItemPosition = new SparseIntArray();
        this.mSectionItems = new ArrayList<>();
        this.mSectionIdToViewMap = new DistinctMultiHashMap<>();

    }

    /**
     * @param section the section header item
     * @param items the items belonging to the section
     * @return the header id
     */
    public int createSection(final Collapsible section,
                             final List<Item> items) {

        // for sticky header - request headerId to attach for each item.
        final int headerId = this.mSectionItems.size();
        // Sections must be created in display order, because item positions are taken from the
        // current end of items.
        this.mSectionItems.add(section);

        // so we can find it later
        this.mSectionIdToItemPosition.put(headerId, this.items.size());


        // Example: a first section of three items gets id 0 and positions 0 to 2, and a second of
        // two gets id 1 and positions 3 to 4, so first positions are {0:0, 1:3}.
        for (final Item item : items) {
            // store the mapping of which item is where
            final int itemPosition = this.items.size();
            this.items.add(item);
            this.mItemPositionToHeaderId.put(itemPosition, headerId);
        }
        return headerId;
    }

    public void setIsLoading(boolean isLoading) {
        if(isLoading)
            Log.i(TAG, "adapter is loading");
        else
            Log.w(TAG, "adapter finished loading");

        this.isLoading = isLoading;
    }

    public boolean getIsLoading(){
        return this.isLoading;
    }


    ///////////////////////////////
    ///   Adapter Implementation
    ///////////////////////////////

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }



    @Override
    protected void onNextPageRequested(int page) {
        // The page number is not forwarded; the listener only learns that another page is wanted.
        if(this.itemPageListener !=  null)
            this.itemPageListener.onNextPageRequested();
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

    }

    @Override
    public void notifyMayHaveMorePages() {
        // The flag is set before the optional listener is called, so it is already true inside
        // that callback.
        automaticNextPageLoading = true;
        if(this.hasMorePagesListener !=  null)
            this.hasMorePagesListener.mayHaveMorePages();
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        return items.get(position).render(convertView);
    }

    ////////////////////////////////////////
    //       Section Adapter Functionality
    //////////////////////////////////////////

    // Sticky Headers
    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for an absent key, so an unknown section index maps to
        // position 0.
        return mSectionIdToItemPosition.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int itemAdapterPosition) {
        if (mItemPositionToHeaderId == null)
            return 0;
        // Position 0 is answered as section 0 without a lookup; other positions read the map, so
        // position 4 in the example gives 1.
        if (itemAdapterPosition == 0) {
            return 0;
        } else {
            return mItemPositionToHeaderId.get(itemAdapterPosition);
        }
    }

    @Override
    public Object[] getSections() {
        return mSectionItems.toArray();
    }


    ////////////////////////////////////////
    ///////   Callback Handlers
    //////////////////////////////////////////

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {

        getItem(position).onClick();
    }

    @Override
    public int getItemViewType(int position){
        Item item = getItem(position);

        // A null item or an ItemGeneric without a kind falls back to view type 0 instead of
        // calling getItemKind.
        if (item == null) {
            Log.e("StickyItemAdapter", "item is null at position: " + position);
            return 0;
        }

        if(item instanceof ItemGeneric && ((ItemGeneric) item).mKind == null) {
            Log.e("StickyItemAdapter", "item at position "+position+" has no kind");
            Log.e("", item.toString());
            return 0;
        }

        return getItem(position).getItemKind().getType();
    }


    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count.
        return PGK.k.getItemTypeCount();
    }



    ////////////////////////////////////////
    ///////   Sticky Header Methods
    //////////////////////////////////////////

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // This works because a header id is also the index of its Collapsible in mSectionItems; a
        // position absent from the map shows the first header.
        return this.mSectionItems.get(mItemPositionToHeaderId.get(position)).render(convertView);
    }

    @Override
    public long getHeaderId(int position) {
        // All items of one section share this id, which is how the sticky list groups them.
        return mItemPositionToHeaderId.get(position);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

}
