/*
 * Sectioned variant of PGFragment whose list has sticky headers that collapse. setupListView keeps
 * one StickyItemAdapter across view rebuilds, clears its sections and lets generateItems rebuild
 * them through createSection. createSection records or reuses each section's collapsed flag in
 * mCollapsedMap, keyed by header id. A header click toggles its section and stores the new state,
 * and expand() reapplies the open look to expanded sections after a rebuild. Paging adds a footer
 * and calls loadNextPage, which subclasses supply.
 */
package com.galrinia.core.fragments;

import android.util.LongSparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.androidquery.AQuery;
import com.galrinia.core.adapters.ExpandableStickyListHeadersListView;
import com.galrinia.core.adapters.ListLoadingView;
import com.galrinia.core.adapters.StickyItemAdapter;
import com.galrinia.core.adapters.StickyListHeadersListView;
import com.galrinia.core.items.Collapsible;
import com.galrinia.core.items.Item;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class PGStickyFragment extends PGFragment {

    private static final String TAG = "PGStickyFragment";

	/**
	 * Shadows the base adapter field; the code in this class works on this StickyItemAdapter.
	 */
	protected StickyItemAdapter adapter;

    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    /**
     * True only during the setupListView run that created the adapter; while it is true,
     * createSection seeds mCollapsedMap from its argument.
     */
    protected boolean isNewAdapter = false;

    /**
     * Collapsed flag per header id, kept in the fragment so it survives the list being rebuilt.
     */
    protected LongSparseArray<Boolean> mCollapsedMap = new LongSparseArray<>();

    protected ExpandableStickyListHeadersListView lsItems;

    /**
     * Repeats the base logic so that the lookup fills this class's shadowing lsItems field.
     */
    @Override
    protected View prepareView(View view) {
        setHasOptionsMenu(getMenuId() != 0);
        lsItems = view.findViewById(R.id.lsItems);
        if (lsItems == null) {
            return view;
        }
        setupListView();
        return view;
    }

    protected void createSection(final Collapsible section, final ArrayList<Item> items) {
        // Null items are skipped, and no collapse state is recorded, so the section opens as
        // expanded.
        if (items == null) {
            return;
        }
        adapter.createSection(section, items);
    }

    protected void createSection(final Collapsible section, final ArrayList<Item> items, final boolean isCollapsed){
        // On the first build the given isCollapsed is stored; on later builds the argument is
        // ignored and the saved state wins. For example, a section created collapsed that the user
        // opened stays open after reset.
        long headerId = adapter.createSection(section, items);
        if (isNewAdapter) {
            mCollapsedMap.put(headerId, isCollapsed);
        }
        // get returns null for an unknown id, so the identity check treats it as expanded; stored
        // flags are autoboxed to the cached Boolean.TRUE and FALSE.
        if (mCollapsedMap.get(headerId) == Boolean.TRUE) {
            lsItems.collapse(headerId);
        }
    }

    protected void setupListView() {
        // The adapter outlives view recreation, so collapse state is reused; its sections are
        // cleared and built again. isNewAdapter marks the first build.
        if (adapter == null) {
            adapter = new StickyItemAdapter();
            isNewAdapter = true;
        } else {
            adapter.reset();
        }
        if (requestPagination()) {
            adapter.notifyMayHaveMorePages();
            adapter.setItemPageListener(this);
        }
        lsItems.setAdapter(adapter);
        lsItems.setOnItemClickListener(adapter);
        lsItems.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, final long headerId, boolean currentlySticky) {
                // Casts the header id to an index into mSectionItems, which relies on header ids
                // matching section positions.
                final Collapsible section = adapter.mSectionItems.get((int) headerId);
                // Flips the section's look, the list's collapse state and the saved flag together,
                // so a rebuild restores what the user last chose.
                if (lsItems.isHeaderCollapsed(headerId)) {
                    section.expand(header);
                    lsItems.expand(headerId);
                    mCollapsedMap.put(headerId, false);
                } else {
                    section.collapse(header);
                    lsItems.collapse(headerId);
                    mCollapsedMap.put(headerId, true);
                }
            }
        });
        // Subclasses rebuild the sections here through createSection, which reads isNewAdapter.
        generateItems();
        if (adapter.items.size() == 0) {
            showMessage();
        } else {
            hideMessage();
        }
        // Cleared after generateItems, so later rebuilds reuse the recorded states instead of the
        // createSection arguments.
        isNewAdapter = false;
        expand();
    }

    protected void expand() {
        // valueAt walks entries in ascending header id order, and the loop index also serves as
        // the section index, so this lines up when the ids run 0, 1, 2 and so on.
        for (int index = 0; index < mCollapsedMap.size(); index++) {
            if (!mCollapsedMap.valueAt(index)) {
                int firstItemPosition = adapter.getPositionForSection(index);
                View header = lsItems.getListChildAt(firstItemPosition);
                adapter.mSectionItems.get(index).expand(header);
            }
        }
    }

    @Override
    public void onNextPageRequested() {
        // A subclass can turn paging off through ignoreNextPageRequests; a request that arrives
        // while a page is loading is dropped.
        if (ignoreNextPageRequests() || adapter.getIsLoading()) {
            return;
        }
        adapter.setIsLoading(true);
        loadingView = new ListLoadingView(getContext());
        lsItems.addFooterView(loadingView);
        // Does nothing here; until onNextPageLoaded runs, the loading flag blocks further
        // requests.
        loadNextPage();
    }

    @Override
    public void onNextPageLoaded() {
        adapter.setIsLoading(false);
        lsItems.removeFooterView(loadingView);
    }

    public boolean ignoreNextPageRequests() {
        return false;
    }

    public void loadNextPage() {

    }

    @Override
    protected void showMessage() {
        // Unlike the base version, it reads getMsgId on every call instead of caching it in
        // mMessageId, and it leaves the list visible behind the message.
        int messageId = getMsgId();
        int imageResId = getMsgImgId();
        if (messageId == 0) {
            return;
        }

        AQuery aq = new AQuery(view);
        aq.id(R.id.message).text(messageId);
        aq.id(R.id.message).visible();
        Animation fade = new AlphaAnimation(0, 1);
        fade.setInterpolator(new DecelerateInterpolator());
        fade.setDuration(500);

        ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f,
                1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setInterpolator(new DecelerateInterpolator());
        scale.setDuration(500);
        AnimationSet s = new AnimationSet(false);//false means don't share interpolators
        s.addAnimation(fade);
        s.addAnimation(scale);
        s.setRepeatCount(1);
        aq.id(R.id.message).getView().setAnimation(s);
        isShowingMessage = true;
    }

    @Override
    protected void hideMessage() {
        // Does nothing when no message id is defined, and the list's visibility is never changed
        // here.
        if (getMsgId() == 0) {
            return;
        }
        AQuery aq = new AQuery(view);
        aq.id(R.id.message).invisible();
        isShowingMessage = false;
    }

    @Override
    public void reset() {
        // Does nothing before the first setupListView; afterwards it rebuilds the sections in
        // place, keeping the same adapter and header listener.
        if (adapter == null) {
            return;
        }
        adapter.reset();
        generateItems();
        // Redraws the visible rows from the rebuilt sections.
        lsItems.invalidateViews();
        if (adapter.items.size() == 0) {
            showMessage();
        } else {
            hideMessage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticky;
    }

}
