/*
 * Shows a list of Item rows in a single section on top of AmazingAdapter. Each row's view type
 * comes from its item's kind, and the item renders its own view. A row tap is forwarded to that
 * item's onClick. A next-page request from the base class is passed to an optional
 * ItemPageListener. Section and pinned-header hooks are left empty or return zero, because every
 * row belongs to one section.
 */
package com.galrinia.core.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galrinia.core.PGK;
import com.galrinia.core.items.Item;

import java.util.ArrayList;

/**
 * Plain list of items in one section. A tap on a row calls its item's onClick.
 */
public class ItemAdapter extends AmazingAdapter implements AdapterView.OnItemClickListener {

    /**
     * The adapter calls onNextPageRequested from its own paging hook; onNextPageLoaded is never
     * called here.
     */
    public interface ItemPageListener {
        void onNextPageRequested();
        void onNextPageLoaded();
    }

    private ArrayList<Item> items;
    private ItemPageListener itemPageListener;
    /**
     * Only stored and returned by the getter and setter; no method here reads it.
     */
    private boolean isLoading;

    public ItemAdapter(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then notifies the list view so it redraws
     * from the new data.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemPageListener(ItemPageListener itemPageListener) {
        this.itemPageListener = itemPageListener;
    }

    public boolean getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id can name a different item after setItems.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each getItemViewType value to lie from 0 to this count minus one, so
        // every item kind's type must fit that range.
        return PGK.k.getItemTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemKind().getType();
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        // convertView is a recycled row of the same view type, and the item may reuse it.
        return getItem(position).render(convertView);
    }

    @Override
    protected void onNextPageRequested(int page) {
        // The page number is ignored, and without a listener the request is dropped.
        if (itemPageListener != null)
            itemPageListener.onNextPageRequested();
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    // One section holds every row.
    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list counts footer rows (the loading view) too; they have no item.
        if (position < 0 || position >= getCount())
            return;
        // For example, with 5 items and the loading footer at position 5, a tap on the footer is
        // ignored.
        getItem(position).onClick();
    }
}
