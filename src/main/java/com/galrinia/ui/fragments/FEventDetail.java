/*
 * Shows one event as a list of items and lets the user toggle it as a favourite from the action
 * bar. getInstance stores the event id in the fragment arguments. onCreateView reads the id back
 * and looks the event up through S.getModel() before calling super, so event is already set when
 * the superclass view creation, the menu callbacks and logging run. Selecting the favourite item
 * flips the stored state and invalidates the menu, which makes onPrepareOptionsMenu pick the
 * matching icon again.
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
import com.galrinia.data.db.model.Event;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HEvent;
import com.galrinia.ui.items.ItemDateTime;
import com.galrinia.ui.items.ItemLocation;
import com.galrinia.ui.items.ItemTitle;

import java.util.ArrayList;

public class FEventDetail extends PGFragment {

    private Event event;

    /**
     * The id travels in the arguments Bundle because Android recreates fragments with the
     * no-argument constructor and restores only their arguments.
     */
    public static FEventDetail getInstance(final long eventId) {
        FEventDetail f = new FEventDetail();
        final Bundle args = new Bundle();
        args.putLong("event_id", eventId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects creation through getInstance. With no arguments, getArguments() returns null;
        // with no "event_id" key, getLong returns 0.
        final long eventId = getArguments().getLong("event_id");
        event = S.getModel().getEvent(eventId);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getMenuId() {
        return R.menu.event;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null) {
            // Chooses the active or inactive favourite icon from the stored state each time the
            // menu is prepared.
            int drawableId = S.getModel().getIsFavourited(event) ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), drawableId, null));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_toggle_is_favourited) {
            // Flips the stored flag first, so that the invalidateOptionsMenu call below rebuilds
            // the menu and shows the new icon. Returning true marks the selection as handled.
            S.getModel().toggleIsFavourited(Favouritable.EVENT, event.getId());
            K.vibrate(getActivity());

            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void generateItems() {
        // Starts from a new list on every call, so generating the items again does not add
        // duplicate rows.
        items = new ArrayList<>();

        addItem(new ItemTitle(HEvent.getName(event)));
        addItem(new ItemDateTime(event));
        addItem(new ItemLocation(event.getLocation(), event.getRoom()));
        // The category row appears only when the event has a category; ItemKind pairs the given
        // number with the item_category layout.
        if (event.getCategory() != null) {
            addItem(new ItemGeneric(HEvent.getCategory(event), new ItemKind(13, R.layout.item_category)));
        }

        addItem(ItemParagraph.p(event.getAbout()));

    }

    @Override
    public Bundle getLogBundle() {
        Bundle bundle = super.getLogBundle();
        // Adds the event name under the key "event" to whatever the superclass bundle already
        // holds.
        bundle.putString("event", event.getName());
        return bundle;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_event;
    }
}
