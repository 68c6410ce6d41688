/*
 * A list row for one competition round, titled with the competition's numbered name. render fills
 * the time, place and favourite star on the view that ItemGeneric.render returns. A tap on the row
 * opens the round's competition, while the star has its own favourite listener.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Round;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HCompetition;
import com.galrinia.ui.listeners.OnFavouritableItemClickedListener;

/**
 * A competition round: numbered name, time (and round name), place and a favourite star.
 */
public class ItemCompetition extends ItemGeneric {

    private Round mRound;

    public ItemCompetition(Round round) {
        mRound = round;
        mTitle = HCompetition.INSTANCE.getNumberedName(mRound.getCompetition());
        // Uses type 2; ItemEvent shares this layout but has its own type.
        mKind = new ItemKind(2, R.layout.item_competition);
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        String time = mRound.getTimeStart();
        // A non-empty round name is appended to the time, so "10:00" and "Final" give "10:00
        // Final".
        if (mRound.getName() != null && mRound.getName().length() > 0) {
            time = time + " " + mRound.getName();
        }
        aq.id(R.id.tv_time).text(time);
        // A round without a location shows an empty place.
        aq.id(R.id.tv_place).text(mRound.getLocation() == null ? null : mRound.getLocation().getName());

        // The star reflects the stored flag; a tap toggles the round's competition.
        aq.id(R.id.favourite).image(S.getModel().getIsFavourited(Favouritable.ROUND, mRound.getId()) ?
                R.drawable.btn_favourite_active : R.drawable.btn_favourite_inactive)
                .clicked(new OnFavouritableItemClickedListener(aq.getView(), mRound.getId(), Favouritable.ROUND));
        return holder;
    }

    @Override
    public void onClick() {
        // Opens the competition by its id, not the round.
        S.fragmentListener.FCompetitionClicked(mRound.getCompetitionId());
    }
}
