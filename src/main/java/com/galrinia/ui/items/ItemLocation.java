/*
 * A detail row titled with a location's name, with an optional room line below it. Rows built from
 * a round take the round's location, which may be null.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Location;
import com.galrinia.data.db.model.Room;
import com.galrinia.data.db.model.Round;
import com.galrinia.oireachtas.R;

/**
 * A location name over its room name (if any). A tap opens the location, when there is one.
 */
public class ItemLocation extends ItemGeneric {

    private Location mLocation;
    private Room mRoom;

    public ItemLocation(Location location) {
        this(location, null);
    }

    public ItemLocation(Round round) {
        // The round may have no location; the row is then untitled and a tap on it does nothing.
        this(round.getLocation(), null);
    }

    public ItemLocation(Location location, Room room) {
        mLocation = location;
        mRoom = room;
        mTitle = mLocation == null ? null : mLocation.getName();
        mKind = new ItemKind(17, R.layout.item_detail);
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        // Without a room the body view is GONE, so only the title shows.
        aq.id(R.id.tv_name).text(mRoom == null ? null : mRoom.getName())
                .visibility(mRoom == null ? View.GONE : View.VISIBLE);
        return holder;
    }

    @Override
    public void onClick() {
        // Without a location a tap does nothing.
        if (mLocation != null) {
            S.fragmentListener.FLocationClicked(mLocation.getId());
        }
    }
}
