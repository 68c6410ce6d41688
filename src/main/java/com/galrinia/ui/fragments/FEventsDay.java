/*
 * One day page of the events pager: it lists the events from S.getModel().getEvents for its date,
 * filtered by the shared FEvents.isFavourited flag. newInstance stores the day as milliseconds in
 * the arguments, and onCreate turns that value back into date. The menu toggle flips the shared
 * flag, which leaves sibling pages built under the old value. Each page keeps its own copy of the
 * flag, and on becoming visible with a copy that differs from the shared value, it refreshes the
 * title and calls reset().
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.D;
import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.data.db.model.Event;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemEvent;

import java.util.ArrayList;
import java.util.Date;

public class FEventsDay extends PGFragment {

    public static FEventsDay newInstance(final long timeInMillis) {
        FEventsDay f = new FEventsDay();
        Bundle args = new Bundle();
        args.putLong(TIME, timeInMillis);
        f.setArguments(args);
        return f;

    }

    private Date date;
    /**
     * Holds the shared flag value this page last synced to; it starts false, which matches the
     * initial value of FEvents.isFavourited.
     */
    private boolean isFavourited;

    /**
     * Key used both by newInstance to store the day and by onCreate to read it back.
     */
    private static final String TIME = "time";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = D.fromLong(getArguments().getLong(TIME));
    }

    @Override
    protected int getMenuId() {
        return R.menu.competitors;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null) {
            // The icon follows the shared flag rather than the local copy, so every day page shows
            // the same state.
            int drawableId = FEvents.isFavourited ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), drawableId, null));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_toggle_is_favourited) {
            FEvents.isFavourited = !FEvents.isFavourited;
            // Syncs the local copy at once so that setUserVisibleHint does not see a mismatch and
            // reset this page a second time.
            isFavourited = FEvents.isFavourited;
            getActivity().invalidateOptionsMenu();
            // Runs after the shared flag has flipped, so anything it regenerates uses the new
            // filter value.
            reset();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void generateItems() {
        items = new ArrayList<>();
        for (Event event : S.getModel().getEvents(date, FEvents.isFavourited))
            items.add(new ItemEvent(event));
    }

    @Override
    public Bundle getLogBundle() {
        Bundle bundle = super.getLogBundle();
        // The date is logged in the YYYYMMDD form produced by S.getD().
        bundle.putString("date", S.getD().getYYYYMMDD(date));
        return bundle;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, page A flips the shared flag to true while page B still holds false. When B
        // becomes visible, the mismatch makes B reset under the new filter as well.
        if (isVisibleToUser && isFavourited != FEvents.isFavourited) {
            isFavourited = FEvents.isFavourited;
            S.coreListener.setActionBarTitle(getTitleId());
            reset();
        }
    }

    protected int getMsgId() {
        return R.string.msg_events_empty;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_events;
    }
}
