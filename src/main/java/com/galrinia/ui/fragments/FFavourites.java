/*
 * Drawer singleton for the favourites calendar. It matches FEvents except that it builds
 * FFavouritesDay pages. It gives FCalendar a fixed date range, caches the range on the first
 * getDates call and records today's index in that range. prepareView pushes the title to
 * PGS.coreListener after super.prepareView returns. The layout and title resource are given
 * explicitly.
 */
package com.galrinia.ui.fragments;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galrinia.core.D;
import com.galrinia.core.PGS;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FFavourites extends FCalendar implements FCalendar.CalDayHelper, DrawerFragmentCallbacks {

    private static FFavourites instance;
    /**
     * Stays -1 until getDates runs. It also stays -1 if list building throws before the reset to 0
     * below is reached; otherwise it becomes 0 or the matching index.
     */
    private int today = -1;

    public static FFavourites getInstance() {
        if (instance == null) instance = new FFavourites();
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_favourites);
    }

    @Override
    protected String getTitle() {
        return getStringFromId(R.string.drawer_favourites);
    }

    @Override
    protected View prepareView(View resultView) {
        final View result = super.prepareView(resultView);
        Log.d("TITLEBUG", "prepareView");
        // Runs after the superclass has prepared the view, so this title call comes last within
        // prepareView.
        PGS.coreListener.setActionBarTitle(getTitle());
        return result;
    }

    @Override
    public int getDayCount() {
        return getDates().size();
    }

    @Override
    public Fragment getItem(int position) {
        // Reads dates directly, so getDates must already have filled it.
        return FFavouritesDay.newInstance(dates.get(position).getTime());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected int getTitleId() {
        return R.string.drawer_favourites;
    }

    @Override
    public int getToday() {
        // Called only for its side effect of setting today.
        getDates();
        return today;
    }

    protected List getDates() {

        if (dates != null) return dates;

        try {
            dates = D.getList(D.getDate(2022, Calendar.DECEMBER, 2), D.getDate(2022, Calendar.DECEMBER, 6));

            today = 0;
            final Date now = new Date();
            int i = 0;
            for (Date d : dates) {
                // When more than one entry matches, the last one wins; when none matches, today
                // stays 0.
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
        return R.drawable.drawer_favourites;
    }

}
