/*
 * One day page of the favourites pager: it groups the day's favourited occurrences into sections,
 * one per run of equal slot values. The occurrences from S.getModel().getOccurrences(date, true)
 * are read in order, and a section is closed each time the slot value changes. Occurrences with
 * the same slot therefore share a section only if they arrive next to each other. Each time the
 * page becomes visible, it sets the action bar title and calls reset(), so favourites changed on
 * other screens are picked up.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;

import com.galrinia.core.D;
import com.galrinia.core.S;
import com.galrinia.core.fragments.PGStickyFragment;
import com.galrinia.core.items.Item;
import com.galrinia.data.db.model.Occurrence;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Slot;
import com.galrinia.ui.items.ItemOccurrence;
import com.galrinia.ui.items.SectionIcon;

import java.util.ArrayList;
import java.util.Date;

public class FFavouritesDay extends PGStickyFragment {

    public static FFavouritesDay newInstance(final long timeInMillis) {
        FFavouritesDay f = new FFavouritesDay();
        Bundle args = new Bundle();
        args.putLong(TIME, timeInMillis);
        f.setArguments(args);
        return f;
    }

    private static final String TIME = "time";
    private Date date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = D.fromLong(getArguments().getLong(TIME));
    }

    @Override
    protected void generateItems() {

        // Starts at 0. For example, slots [0,0,2,2,1] give three sections: slot 0 with two items,
        // slot 2 with two items and slot 1 with one. If the first slot is 2, no section is made
        // yet because sectionItems is still empty.
        int slot = 0;
        ArrayList<Item> sectionItems = new ArrayList<>();

        for (Occurrence occurrence : S.getModel().getOccurrences(date, true)) {

            if (!(slot == occurrence.getSlot())) {
                // Skips the empty section that would otherwise be made when the very first
                // occurrence's slot differs from 0.
                if (sectionItems.size() > 0)
                    createSection(new SectionIcon(R.drawable.icon_section_events, slotName(slot), R.color.white), sectionItems, shouldBeCollapsed(date, slot));
                slot = occurrence.getSlot();
                sectionItems = new ArrayList<>();
            }

            sectionItems.add(ItemOccurrence.getItem(occurrence));
        }

        // Closes the last run, which the loop never closes itself; an empty day creates no
        // section.
        if (sectionItems.size() > 0)
            createSection(new SectionIcon(R.drawable.icon_section_events, slotName(slot), R.color.white), sectionItems, shouldBeCollapsed(date, slot));

    }

    /**
     * Any value whose Slot is not one of the four listed falls through to the all-day name.
     */
    protected String slotName(int slotId) {
        switch (Slot.getByValue(slotId)) {
            case MORNING:
                return getStringFromId(R.string.slot_morning);
            case AFTERNOON:
                return getStringFromId(R.string.slot_afternoon);
            case EVENING:
                return getStringFromId(R.string.slot_evening);
            case NIGHT:
                return getStringFromId(R.string.slot_night);
        }
        return getStringFromId(R.string.slot_all_day);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike FEventsDay, this page resets on every time it becomes visible, with no flag
        // comparison.
        if (isVisibleToUser) {
            S.coreListener.setActionBarTitle(getTitleId());
            reset();
        }
    }

    @Override
    public Bundle getLogBundle() {
        Bundle bundle = super.getLogBundle();
        bundle.putString("date", S.getD().getYYYYMMDD(date));
        return bundle;
    }

    @Override
    protected int getMsgId() {
        return R.string.msg_programme_empty;
    }

    @Override
    protected int getTitleId() {
        return R.string.drawer_favourites;
    }

    /**
     * Returns true for every date and slot, so every section starts collapsed. It is protected so
     * a subclass can decide per slot.
     */
    protected boolean shouldBeCollapsed(Date date, int slot) {
        return true;
    }
}
