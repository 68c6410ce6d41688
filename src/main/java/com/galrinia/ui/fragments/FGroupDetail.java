/*
 * Shows one group's detail and lets the user mark the group as a favourite. getInstance stores the
 * group id in the arguments. onCreateView looks the group up through S.getModel() before calling
 * super, so group is set for the later item, menu and logging calls. generateItems adds a heading
 * and an address, then a prizes section with one row per result and a competitions section with
 * one row per round. Each section appears only when its list is non-empty. The menu icon reflects
 * S.getModel().getIsFavourited(group), and the toggle flips that state and then invalidates the
 * menu.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.K;
import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Group;
import com.galrinia.data.db.model.Result;
import com.galrinia.data.db.model.Round;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HCompetitor;
import com.galrinia.ui.items.ItemCompetition;
import com.galrinia.ui.items.ItemResult;
import com.galrinia.ui.items.SectionIcon;

import java.util.ArrayList;
import java.util.List;

public class FGroupDetail extends PGFragment {

    private Group group;

    public static FGroupDetail getInstance(final long groupId) {
        FGroupDetail f = new FGroupDetail();
        final Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects creation through getInstance. With no "group_id" key, getLong returns 0; with no
        // arguments at all, getArguments() returns null.
        final long groupId = getArguments().getLong("group_id");
        group = S.getModel().getGroup(groupId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getMenuId() {
        // Reuses the event menu resource, which holds the same favourite toggle item.
        return R.menu.event;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null) {
            // The icon is picked from the stored favourite state each time the menu is prepared.
            int drawableId = S.getModel().getIsFavourited(group) ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), drawableId, null));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_toggle_is_favourited) {
            // Flips the group's stored favourite state by its Favouritable kind and id.
            // invalidateOptionsMenu then reruns onPrepareOptionsMenu so the icon matches, and
            // returning true marks the selection as handled.
            S.getModel().toggleIsFavourited(Favouritable.GROUP, group.getId());
            K.vibrate(getActivity());

            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void generateItems() {
        // Starts from a new list on every call, so regenerating does not duplicate rows.
        items = new ArrayList<>();

        // ItemKind pairs the given number with the item_h1 layout.
        addItem(new ItemGeneric(group.getName(), new ItemKind(1, R.layout.item_h1)));
        // The address line is built by HCompetitor.getAddress from the address, county and country
        // fields.
        addItem(ItemParagraph.p(HCompetitor.getAddress(group.getAddress(), group.getCounty(), group.getCountry())));

        List<Result> results = S.getModel().getResults(group);
        // The size check keeps an empty prizes header from appearing; the list returned by
        // getResults must not be null.
        if (results.size()  > 0){
            addItem(new SectionIcon(R.drawable.icon_section_results, R.string.prizes));
            for (Result result : results)
            {
                addItem(new ItemResult(result));
            }
        }

        List<Round> rounds = S.getModel().getRounds(group);
        if (rounds.size()  > 0){
            SectionIcon section = new SectionIcon(R.drawable.icon_section_competitions, R.string.drawer_competitions);
            // The competitions section is forced to start expanded, while the prizes section keeps
            // whatever collapsed state SectionIcon starts with.
            section.mIsCollapsed = false;
            addItem(section);

            for (Round round : rounds)
            {
                addItem(new ItemCompetition(round));
            }
        }

    }

    @Override
    public Bundle getLogBundle() {
        Bundle bundle = super.getLogBundle();
        // Adds the group name under the key "group" to the superclass bundle.
        bundle.putString("group", group.getName());
        return bundle;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_group;
    }
}
