package com.galrinia.core.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * An inner ListView that shows a header row (getHeaderView) above each run of items with the
 * same header id. A collapsed section keeps its header row and hides its item rows.
 */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    private final ListView mList;
    private SectionAdapter mAdapter;
    private final HashSet<Long> mCollapsedHeaderIds = new HashSet<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private OnHeaderClickListener mOnHeaderClickListener;

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(parent, view, position);
            }
        });
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter == null ? null : new SectionAdapter(adapter);
        mList.setAdapter(mAdapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public boolean isHeaderCollapsed(long headerId) {
        return mCollapsedHeaderIds.contains(headerId);
    }

    public void expand(long headerId) {
        mCollapsedHeaderIds.remove(headerId);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    public void collapse(long headerId) {
        mCollapsedHeaderIds.add(headerId);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * The header row shown above the item at itemPosition (the first of its section), or null
     * while that row is not on screen.
     */
    public View getListChildAt(int itemPosition) {
        if (mAdapter == null)
            return null;
        int row = mAdapter.mRows.indexOf(~itemPosition);
        return row < 0 ? null : mList.getChildAt(row - mList.getFirstVisiblePosition());
    }

    public void addFooterView(View view) {
        mList.addFooterView(view);
    }

    public void removeFooterView(View view) {
        mList.removeFooterView(view);
    }

    /**
     * Redraws every row. The rows are recounted first, as the adapter may have changed without
     * telling the list.
     */
    public void invalidateViews() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        mList.invalidateViews();
    }

    private void onRowClick(AdapterView<?> parent, View view, int position) {
        // Footer rows come after the adapter's rows.
        if (mAdapter == null || position < 0 || position >= mAdapter.mRows.size())
            return;
        int row = mAdapter.mRows.get(position);
        if (row < 0) {
            int itemPosition = ~row;
            if (mOnHeaderClickListener != null)
                mOnHeaderClickListener.onHeaderClick(this, view, itemPosition, mAdapter.mWrapped.getHeaderId(itemPosition), false);
        } else if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, row, mAdapter.mWrapped.getItemId(row));
        }
    }

    /**
     * Rows of the inner list. A row holds an item position, or ~position for the header row above
     * the item at position.
     */
    private class SectionAdapter extends BaseAdapter {
        final StickyListHeadersAdapter mWrapped;
        final ArrayList<Integer> mRows = new ArrayList<>();

        SectionAdapter(StickyListHeadersAdapter wrapped) {
            mWrapped = wrapped;
            getCount();
        }

        @Override
        public int getCount() {
            // Recounted on each call, so the rows always follow the wrapped adapter.
            mRows.clear();
            long previousHeaderId = 0;
            for (int position = 0; position < mWrapped.getCount(); position++) {
                long headerId = mWrapped.getHeaderId(position);
                if (position == 0 || headerId != previousHeaderId)
                    mRows.add(~position);
                if (!isHeaderCollapsed(headerId))
                    mRows.add(position);
                previousHeaderId = headerId;
            }
            return mRows.size();
        }

        @Override
        public Object getItem(int row) {
            int position = mRows.get(row);
            return position < 0 ? null : mWrapped.getItem(position);
        }

        @Override
        public long getItemId(int row) {
            int position = mRows.get(row);
            return position < 0 ? mWrapped.getHeaderId(~position) : mWrapped.getItemId(position);
        }

        // Header ids and item ids may clash, so ids are not stable.
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mWrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int row) {
            int position = mRows.get(row);
            return position < 0 ? mWrapped.getViewTypeCount() : mWrapped.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mWrapped.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int row) {
            int position = mRows.get(row);
            return position < 0 || mWrapped.isEnabled(position);
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            int position = mRows.get(row);
            return position < 0
                    ? mWrapped.getHeaderView(~position, convertView, parent)
                    : mWrapped.getView(position, convertView, parent);
        }

        // The list also hears the wrapped adapter's own notifications.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            mWrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            mWrapped.unregisterDataSetObserver(observer);
        }
    }
}
