/*
 * Lists competition results as one ItemCompetitionResult each, from a model query using two flags
 * held on the shared instance: sort by number, and favourites only. Each menu toggle flips a flag
 * and calls reset so that generateItems runs the query again. The favourites toggle also
 * invalidates the menu, so onPrepareOptionsMenu swaps the favourite icon. The refresh action is
 * passed to S.coreListener.
 */
package com.galrinia.ui.fragments;

import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.data.db.model.Competition;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemCompetitionResult;

import java.util.ArrayList;
import java.util.List;

public class FResults extends PGFragment implements DrawerFragmentCallbacks {

    private static FResults instance;

    /**
     * One lazily created instance is reused, so the flags below keep their last values across
     * visits for as long as it lives.
     */
    public static FResults getInstance() {
        if (instance == null) {
            instance = new FResults();
        }
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_results);
    }

    private boolean withFavourites = false;
    private boolean isSortedByNumber = false;

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null) {
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), withFavourites ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive, null));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_toggle_sort:
                // Sorting changes no menu icon, so only the list is rebuilt.
                isSortedByNumber = !isSortedByNumber;
                reset();
                return true;

            case R.id.action_toggle_is_favourited:
                withFavourites = !withFavourites;
                getActivity().invalidateOptionsMenu();
                reset();
                return true;

            case R.id.action_refresh:
                S.coreListener.onClickRefresh();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void generateItems() {
        items = new ArrayList<>();

        // Both flags are read at each rebuild, so the list always matches the current toggle
        // state.
        List<Competition> competitions = S.getModel().getCompetitionResults(isSortedByNumber, withFavourites);

        for (Competition competition : competitions) {
            addItem(new ItemCompetitionResult(competition));
        }
    }

    @Override
    protected int getMenuId() {
        return R.menu.results;
    }

    @Override
    protected int getMsgImgId() {
        return R.drawable.msg_results;
    }

    @Override
    protected int getMsgId() {
        return R.string.msg_no_results;
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_results;
    }

    @Override
    protected int getTitleId() {
        return R.string.drawer_results;
    }
}
