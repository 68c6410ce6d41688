/*
 * Singleton list of groups, shown as the second tab of FCompetitors and split into sticky sections
 * by the letter each group reports. The static isFavourited flag filters the list passed to
 * S.getModel().getGroups and is flipped by the menu toggle. After a flip, the adapter is reset,
 * the items are generated again and the list views are invalidated. Sections come from runs of
 * equal letters, so each letter gets a single section only if the groups arrive sorted by letter.
 */
package com.galrinia.ui.fragments;

import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGStickyFragment;
import com.galrinia.core.items.Item;
import com.galrinia.data.db.model.Group;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemCompetitor;
import com.galrinia.ui.items.SectionLetter;

import java.util.ArrayList;

public class FGroupList extends PGStickyFragment {

    private static FGroupList instance;
    /**
     * Static, so the filter keeps its value across views and is shared by every use of the
     * singleton.
     */
    public static boolean isFavourited = false;

    public static FGroupList getInstance(){
        if (instance == null) instance = new FGroupList();
        return instance;
    }

    @Override
    protected int getMenuId() {
        return R.menu.competitors;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the title on every visibility change, whether the page is becoming visible or
        // hidden.
        S.coreListener.setActionBarTitle(getTitleId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_toggle_is_favourited) {
            isFavourited = !isFavourited;
            getActivity().invalidateOptionsMenu();
            // The adapter is reset before generateItems adds the new sections, so old and new
            // sections are not mixed; invalidateViews then redraws the rows.
            adapter.reset();
            generateItems();
            lsItems.invalidateViews();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null){
            int drawableId = isFavourited ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), drawableId, null));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void generateItems() {
        ArrayList<Item> sectionItems = new ArrayList<>();

        // Null means no group has been seen yet. For example, letters A, A, B make section A with
        // two items when B is reached; B is then closed after the loop.
        String letter = null;

        for (Group group : S.getModel().getGroups(isFavourited)){

            if (letter == null){
                letter=group.getLetter();
            }
            else
            if (!letter.equals(group.getLetter()))
            {
                // The finished section is closed under the previous letter before letter moves on.
                createSection(new SectionLetter(letter), sectionItems);
                letter = group.getLetter();
                sectionItems = new ArrayList<>();
            }

            sectionItems.add(new ItemCompetitor(group));
        }

        // Closes the last run. An empty result creates no section, which is the only case in which
        // letter is still null.
        if (sectionItems.size() > 0)
            createSection(new SectionLetter(letter), sectionItems);

    }

    @Override
    protected int getTitleId() {
        return R.string.drawer_competitors;
    }

}
