package com.galrinia.core.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A {@link android.widget.ListAdapter} which has its items grouped into
 * sections, and the section headers pinned to the top of the list when
 * scrolling.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /** Get a View that displays the header data for the given group position. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Get an identifier that is the same for each item in the same group. */
    long getHeaderId(int position);
}
