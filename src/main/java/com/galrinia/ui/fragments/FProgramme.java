/*
 * Supplies the day pages of the programme calendar: one FProgrammeDay per date in a fixed range,
 * plus the index of today's page. getDates builds and caches the date list and today together.
 * getDayCount and getToday call it first so the cache is ready, while getItem reads the cached
 * list directly. The static isFavourited flag is shared with every FProgrammeDay page.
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

public class FProgramme extends FCalendar implements FCalendar.CalDayHelper, DrawerFragmentCallbacks {
    private static FProgramme instance;

    public static FProgramme getInstance() {
        if (instance == null) {
            instance = new FProgramme();
        }
        return instance;
    }

    public int today;
    public static boolean isFavourited = false;


    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_programme);
    }

    @Override
    protected String getTitle() {
        return getStringFromId(R.string.title_programme);
    }

    @Override
    public int getDayCount() {
        return getDates().size();
    }

    @Override
    public Fragment getItem(int position) {

        // Relies on getDates having already run through getDayCount or getToday; dates is not
        // built here.
        Date date = dates.get(position);

        return FProgrammeDay.newInstance(date.getTime());
    }

    @Override
    public int getToday() {
        getDates();
        return today;
    }

    /**
     * today keeps the index of the last date for which D.isSameDay holds against the current time,
     * and stays 0 when none does. For example, a match on the third date gives today = 2. A
     * NullPointerException leaves an empty list and a day count of 0.
     */
    protected List getDates() {
        if (dates != null) {
            return dates;
        }

        try {
            dates = D.getList(D.getDate(2022, Calendar.DECEMBER, 2), D.getDate(2022, Calendar.DECEMBER, 6));

            today = 0;
            int index = 0;
            Date now = new Date();
            for (Date date : dates) {
                if (D.isSameDay(date, now)) {
                    today = index;
                }
                index++;
            }

        } catch (NullPointerException e) {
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
        return R.drawable.drawer_programme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }
}
