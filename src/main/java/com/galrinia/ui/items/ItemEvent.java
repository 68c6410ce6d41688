/*
 * A list row for one event, titled with its name, showing the start time, place and favourite star
 * on the competition row layout. A tap opens the event.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Event;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HEvent;
import com.galrinia.ui.listeners.OnFavouritableItemClickedListener;

/**
 * An event: name, time, place and a favourite star. Shares the competition row layout.
 */
public class ItemEvent extends ItemGeneric {

    private Event mEvent;

    public ItemEvent(Event event) {
        mEvent = event;
        mTitle = HEvent.getName(mEvent);
        // Type 15, separate from ItemCompetition's type 2 although both use the same layout.
        mKind = new ItemKind(15, R.layout.item_competition);
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        aq.id(R.id.tv_time).text(mEvent.getTimeStart());
        // An event without a location shows an empty place.
        aq.id(R.id.tv_place).text(mEvent.getLocation() == null ? null : mEvent.getLocation().getName());

        // The star is looked up and toggled under the EVENT kind by the event's id.
        aq.id(R.id.favourite).image(S.getModel().getIsFavourited(Favouritable.EVENT, mEvent.getId()) ?
                R.drawable.btn_favourite_active : R.drawable.btn_favourite_inactive)
                .clicked(new OnFavouritableItemClickedListener(aq.getView(), mEvent.getId(), Favouritable.EVENT));
        return holder;
    }

    @Override
    public void onClick() {
        S.fragmentListener.FEventClicked(mEvent.getId());
    }
}
