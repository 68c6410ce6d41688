package com.galrinia.core.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter with sections and next-page requests. Subclasses give each row in getAmazingView; when
 * the last row is shown and more pages may follow, getView asks for the next page.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {
    public static final String TAG = AmazingAdapter.class.getSimpleName();

    private HasMorePagesListener hasMorePagesListener;
    protected boolean automaticNextPageLoading = false;
    // The page shown. Nothing advances it; the listeners ignore the number they are given.
    private int page = 1;

    public AmazingAdapter() {
    }

    void setHasMorePagesListener(HasMorePagesListener hasMorePagesListener) {
        this.hasMorePagesListener = hasMorePagesListener;
    }

    /**
     * Turns on next-page requests from getView and tells the list.
     */
    public void notifyMayHaveMorePages() {
        automaticNextPageLoading = true;
        if (hasMorePagesListener != null)
            hasMorePagesListener.mayHaveMorePages();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        if (position == getCount() - 1 && automaticNextPageLoading) {
            onNextPageRequested(page + 1);
        }
        int section = getSectionForPosition(position);
        bindSectionHeader(view, position, getPositionForSection(section) == position);
        return view;
    }

    protected abstract void onNextPageRequested(int page);

    /**
     * @param displaySectionHeader true when position is the first row of its section
     */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    public abstract void configurePinnedHeader(View header, int position, int alpha);

    @Override
    public abstract int getPositionForSection(int section);

    @Override
    public abstract int getSectionForPosition(int position);

    @Override
    public abstract Object[] getSections();
}
