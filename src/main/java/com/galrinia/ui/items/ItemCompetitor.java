/*
 * A list row for either a competitor or a group. All constructors feed one private constructor
 * that keeps only the id, the favourite kind, the name and the county name. The favourite kind is
 * used for the star lookup and its listener, and it also decides which screen a tap opens.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Competitor;
import com.galrinia.data.db.model.County;
import com.galrinia.data.db.model.Group;
import com.galrinia.data.db.model.RoundCompetitor;
import com.galrinia.data.db.model.RoundGroup;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HCompetitor;
import com.galrinia.ui.listeners.OnFavouritableItemClickedListener;

/**
 * A competitor or a group: name, county and a favourite star.
 */
public class ItemCompetitor extends ItemGeneric {

    /**
     * A competitor id or a group id, depending on mFavouritable.
     */
    private long mId;
    private Favouritable mFavouritable;
    private String mName;
    private String mCounty;

    public ItemCompetitor(Competitor competitor) {
        // The name is the first and last name joined by a space.
        this(competitor.getId(), Favouritable.COMPETITOR, HCompetitor.getName(competitor), competitor.getCounty());
    }

    public ItemCompetitor(Group group) {
        this(group.getId(), Favouritable.GROUP, group.getName(), group.getCounty());
    }

    public ItemCompetitor(RoundCompetitor roundCompetitor) {
        // A round entry is shown as its competitor, so a tap opens the competitor.
        this(roundCompetitor.getCompetitor());
    }

    public ItemCompetitor(RoundGroup roundGroup) {
        this(roundGroup.getGroup());
    }

    private ItemCompetitor(long id, Favouritable favouritable, String name, County county) {
        mId = id;
        mFavouritable = favouritable;
        mName = name;
        // The county name is read once here; a missing county leaves the text empty.
        mCounty = county == null ? null : county.getName();
        // Competitors and groups share type 11 and its layout.
        mKind = new ItemKind(11, R.layout.item_competitor);
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        aq.id(R.id.tv_name).text(mName);
        aq.id(R.id.tv_county).text(mCounty);

        // The lookup is keyed by kind as well as id, so a competitor and a group with the same id
        // keep separate stars.
        aq.id(R.id.favourite).image(S.getModel().getIsFavourited(mFavouritable, mId) ?
                R.drawable.btn_favourite_active : R.drawable.btn_favourite_inactive)
                .clicked(new OnFavouritableItemClickedListener(aq.getView(), mId, mFavouritable));
        return holder;
    }

    @Override
    public void onClick() {
        // Groups and competitors open different screens for the same id field.
        if (mFavouritable == Favouritable.GROUP) {
            S.fragmentListener.FGroupClicked(mId);
        } else {
            S.fragmentListener.FCompetitorClicked(mId);
        }
    }
}
