/*
 * Drawer singleton for the events calendar: it gives FCalendar a fixed list of dates and makes one
 * FEventsDay page per date. getDates builds the list once, caches it in the inherited dates field
 * and records in today the index of the entry that falls on the current day. getDayCount and
 * getToday both go through getDates, so either one can be called first. The static isFavourited
 * flag is shared with the FEventsDay pages, which read and flip it.
 */
package com.galrinia.ui.fragments;

import androidx.fragment.app.Fragment;

import com.galrinia.core.D;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FEvents extends FCalendar implements FCalendar.CalDayHelper, DrawerFragmentCallbacks {

    private static FEvents instance;
    /**
     * Static so that every FEventsDay page reads and writes the same filter value, whichever
     * instance is showing.
     */
    public static boolean isFavourited = false;
    public int today;

    public static FEvents getInstance() {
        if (instance == null) instance = new FEvents();
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_events);
    }

    @Override
    protected String getTitle() {
        return getStringFromId(R.string.title_events);
    }

    @Override
    public int getDayCount() {
        return getDates().size();
    }

    @Override
    public Fragment getItem(int position) {
        // Reads dates directly, so getDates must already have filled it; if dates is still null
        // here, this line throws.
        return FEventsDay.newInstance(dates.get(position).getTime());
    }

    @Override
    public int getToday() {
        // Called only for its side effect of computing today.
        getDates();
        return today;
    }

    protected List getDates() {

        if (dates != null) return dates;

        try {
            // The range is built from two fixed D.getDate endpoints and cached, so later calls
            // return the same list.
            dates = D.getList(D.getDate(2022, Calendar.DECEMBER, 2), D.getDate(2022, Calendar.DECEMBER, 6));

            today = 0;
            final Date now = new Date();
            int i = 0;
            for (Date d : dates) {
                // When more than one entry matches, the last one wins; when none matches, today
                // stays 0 and the pager opens on the first date.
                if (D.isSameDay(d, now)) today = i;
                i += 1;
            }

        } catch (NullPointerException e) {
            // A NullPointerException while building the list leaves an empty list, so getDayCount
            // returns 0.
            dates = new ArrayList<>();
        }

        return dates;
    }

    @Override
    public CalDayHelper getCalDayHelper() {
        return this;
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_events;
    }
}
