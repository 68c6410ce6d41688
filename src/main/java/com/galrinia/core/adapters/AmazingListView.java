package com.galrinia.core.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that an AmazingAdapter can tell about further pages. The fragments add and remove the
 * loading footer themselves, so nothing more happens here.
 */
public class AmazingListView extends ListView implements HasMorePagesListener {

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof AmazingAdapter)
            ((AmazingAdapter) adapter).setHasMorePagesListener(this);
        super.setAdapter(adapter);
    }

    @Override
    public void mayHaveMorePages() {
    }

    @Override
    public void noMorePages() {
    }
}
