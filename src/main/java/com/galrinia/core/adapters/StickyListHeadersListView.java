/*
 * A FrameLayout that only hands its context and attributes to the superclass and has no children
 * or behaviour of its own.
 */
package com.galrinia.core.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List whose items sit under section headers; ExpandableStickyListHeadersListView holds the list.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * The callback for a tapped section header; nothing in this class calls it.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
