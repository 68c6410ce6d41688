/*
 * Base list screen. onCreateView inflates the layout from getLayoutId and sets the action bar
 * title through PGS.coreListener. prepareView then finds the list view lsItems and, if there is
 * one, setupListView has the subclass fill items in generateItems and binds them to an
 * ItemAdapter. An empty list is replaced by an animated message resource. Between onResume and
 * onPause the fragment is registered on the EventBus, so a RefreshEvent redraws the menu, whose
 * refresh and progress items follow PGS.refresh_status; paging is opt-in through
 * requestPagination.
 */
package com.galrinia.core.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.adapters.AmazingListView;
import com.galrinia.core.adapters.ItemAdapter;
import com.galrinia.core.adapters.ListLoadingView;
import com.galrinia.core.events.RefreshEvent;
import com.galrinia.core.items.Item;
import com.galrinia.oireachtas.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class PGFragment extends Fragment implements ItemAdapter.ItemPageListener {

    private static final String TAG = "PGFragment";

    protected View view;
    /**
     * Set by onCreateView to the id returned from getLayoutId.
     */
    protected int mLayout;
    protected int titleId;
    protected AmazingListView lsItems;
	protected ItemAdapter adapter;
	/**
	 * Raw list filled by generateItems; if it is null, setupListView stops before creating an
	 * adapter.
	 */
	protected ArrayList items;
    protected Menu menu;
    /**
     * Message string resource; 0 means none has been found yet, so showMessage asks getMsgId
     * again.
     */
    protected int mMessageId;
    /**
     * Row to select once after the list is bound; hasScrolled stops the selection from repeating
     * when reset rebuilds the list.
     */
    protected int scrollToIndex = 0;
    protected float alpha = 0.05f;
    protected boolean hasScrolled = false;
    protected boolean isShowingMessage = false;

    ListLoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The assignment records the layout id in mLayout while inflating; attachToRoot false
        // leaves adding the view to the container to the framework.
        view = inflater.inflate(mLayout = getLayoutId(), container, false);
        setBackgroundAlpha();
        // A title id of 0 leaves the host's current action bar title unchanged.
        if (getTitleId() != 0) {
            PGS.coreListener.setActionBarTitle(getTitleId());
        }
        return prepareView(view);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setBackgroundAlpha() {
        //noinspection SuspiciousNameCombination
        AlphaAnimation animation = new AlphaAnimation(getAlpha(), getAlpha());
        animation.setStartTime(0);
        animation.setDuration(0);
        animation.setFillAfter(true);
    }

    protected int getLayoutId() {
	    return R.layout.fragment_generic;
    }

    protected int getTitleId() {
        return titleId;
    }

    protected int getMenuId() {
        return 0;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The framework only calls this when prepareView enabled the options menu, which happens
        // only for a non-zero getMenuId.
        inflater.inflate(getMenuId(), menu);
        this.menu = menu;
        try {
            MenuItem refreshItem = menu.findItem(R.id.action_refresh);
            if (refreshItem != null) {
                // Refresh shows unless PGS.refresh_status is 1 and progress shows only when it is
                // 1, so a menu that defines both shows exactly one of them; a menu missing either
                // id simply skips it.
                refreshItem.setVisible(PGS.refresh_status != 1);
            }
        } catch (Exception e) {
            Log.w(TAG, "refresh menu item does not exist");
        }
        try {
            MenuItem progressItem = menu.findItem(R.id.action_progress);
            if (progressItem != null) {
                progressItem.setVisible(PGS.refresh_status == 1);
            }
        } catch (Exception e) {
            Log.w(TAG, "progress menu item does not exist.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh is passed to the host through PGS.coreListener; any other item falls through to
        // the default handling.
        if (item.getItemId() == R.id.action_refresh) {
            PGS.coreListener.onClickRefresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean reloadListOnLangChanged() {
        return true;
    }

    protected View prepareView(View view) {
        // Asks for an options menu only when the subclass returns a menu resource.
        setHasOptionsMenu(getMenuId() != 0);
        lsItems = view.findViewById(R.id.lsItems);
        // A layout without lsItems gets no list, adapter or empty message.
        if (lsItems == null) {
            return view;
        }
        setupListView();
        return view;
    }

    /**
     * Subclasses override this to fill items; the default empty list makes setupListView show the
     * message.
     */
    protected void generateItems() {
        items = new ArrayList();
    }

    protected void setupListView() {
        generateItems();
        if (items == null) {
            return;
        }
        adapter = new ItemAdapter(items);
        // With paging on, the adapter is told more pages may follow and reports back to this
        // fragment through onNextPageRequested.
        if (requestPagination()) {
            adapter.notifyMayHaveMorePages();
            adapter.setItemPageListener(this);
        }
        lsItems.setAdapter(adapter);
        lsItems.setOnItemClickListener(adapter);
        // Example: scrollToIndex 5 with 10 items selects row 5 once; with 3 items, or with 0,
        // nothing is selected.
        if (scrollToIndex > 0 && !hasScrolled && scrollToIndex < items.size()) {
            lsItems.setSelection(scrollToIndex);
            hasScrolled = true;
        }
        // An empty list shows the message; a non-empty one hides it only if it is showing, so a
        // rebuild after data arrives restores the list.
        if (items.size() == 0) {
            showMessage();
        } else if (isShowingMessage) {
            hideMessage();
        }
    }

	/**
	 * Drops null items; items must already exist, as it does once generateItems has created it.
	 */
	protected void addItem(final Item item) {
        if (item == null) {
            return;
        }
		items.add(item);
	}

    /**
     * Replaces the list in both the fragment and the adapter, so setupListView must have created
     * the adapter first.
     */
    public void setItems(ArrayList<Item> items) {
        this.items = items;
        adapter.setItems(items);
    }

    protected int getMsgId() {
        return 0;
    }

    protected int getMsgImgId() {
        return 0;
    }

    /**
     * The message id is looked up only once it is needed; if it is still 0 the method returns and
     * the list stays as it is.
     */
    protected void showMessage() {
        if (mMessageId == 0) {
            mMessageId = getMsgId();
        }
        int imageId = getMsgImgId();
        if (mMessageId == 0) {
            return;
        }

        AQuery aq = new AQuery(view);
        aq.id(R.id.message).text(mMessageId);
        aq.id(R.id.message).visible();
        // Hides the list so the message takes its place.
        if (lsItems != null) {
            lsItems.setVisibility(View.INVISIBLE);
        }
        // Fades in from transparent and grows from half size about the view's centre, both over
        // 500 ms with deceleration.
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
        // A layout without the message view would raise a NullPointerException here; it is logged,
        // so the screen still works without the animation.
        try {
            aq.id(R.id.message).getView().setAnimation(s);
        } catch (NullPointerException e) {
            Log.w(TAG, e.getMessage());
        }
        isShowingMessage = true;
    }

    protected void hideMessage() {
        // The list comes back whenever lsItems exists, even when no message id is set.
        if (lsItems != null) {
            lsItems.setVisibility(View.VISIBLE);
        }

        if (mMessageId == 0) {
            return;
        }
        AQuery aq = new AQuery(view);
        aq.id(R.id.message).invisible();
        isShowingMessage = false;
    }

    public String getStringFromId(int id) {
        // Resolves through the context held by PGS rather than the fragment's own context.
        return PGS.getContext().getResources().getString(id);
    }

    public void reset() {
        // Rebuilds the list from generateItems, so the data, the empty message and the pagination
        // wiring are all set up again.
        setupListView();
    }

    /**
     * Redrawing the menu reruns onCreateOptionsMenu, so refresh and progress follow
     * PGS.refresh_status. The sync posts its end on its own thread, so the menu is redrawn on the
     * main thread.
     */
    public void onEvent(RefreshEvent event) {
        Log.d(TAG, "received refreshEvent");
        final Activity activity = getActivity();
        activity.runOnUiThread(activity::invalidateOptionsMenu);
    }

    public boolean requestPagination() {
        return false;
    }

    public Bundle getLogBundle() {
        // The screen class is always logged; the screen name is logged only when a title id
        // exists. onResume sends the bundle through S.fragmentListener.logScreen.
        Bundle params = new Bundle();
        params.putString("screen_class", getClass().getSimpleName());
        if (getTitleId() != 0) {
            params.putString("screen_name", getStringFromId(getTitleId()));
        }
        return params;
    }

    @Override
    public void onNextPageRequested() {
        // A request that arrives while a page is loading is ignored, so at most one loading footer
        // is added at a time.
        if (adapter.getIsLoading()) {
            return;
        }
        adapter.setIsLoading(true);
        loadingView = new ListLoadingView(getContext());
        lsItems.addFooterView(loadingView);
    }

    @Override
    public void onNextPageLoaded() {
        // Clears the flag so the next request is accepted, and removes the footer added by
        // onNextPageRequested.
        adapter.setIsLoading(false);
        lsItems.removeFooterView(loadingView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers here and unregisters in onPause, so RefreshEvent only reaches it
        // while it is resumed; each resume also logs the screen again.
        EventBus.getDefault().register(this);
        S.fragmentListener.logScreen(getLogBundle());
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
