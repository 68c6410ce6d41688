/*
 * Competitions calendar. The single shared instance acts as its own CalDayHelper, so the pager's
 * day count, its day pages and its starting tab all come from a date list that getDates builds
 * once. Each tab gets an FCompetitionsDay page for one date, and the static favourite flag is
 * shared with those pages.
 */
package com.galrinia.ui.fragments;

import androidx.fragment.app.Fragment;

import com.galrinia.core.D;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Holder class for the main list of Competitions sorted by day.
 */
public class FCompetitions extends FCalendar implements FCalendar.CalDayHelper, DrawerFragmentCallbacks {
	private static FCompetitions instance;

	public static boolean isFavourited;
	private final String TAG = "FCompetitions";


	public static FCompetitions getInstance() {
		if (instance == null) {
			instance = new FCompetitions();
		}
		return instance;
	}

	@Override
	public String getDrawerTitle() {
		return getStringFromId(R.string.drawer_competitions);
	}

	@Override
	protected String getTitle() {
		return getStringFromId(R.string.title_competitions);
	}

	@Override
	public CalDayHelper getCalDayHelper() {
		return this;
	}

	@Override
	public int getDrawerIcon() {
		return R.drawable.drawer_competitions;
	}

	@Override
	public int getDayCount() {
		return getDates().size();
	}

	public int today;

	@Override
	public Fragment getItem(int position) {
		// Reads dates directly, so getDates must already have filled it through getDayCount or
		// getToday.
		return FCompetitionsDay.newInstance(dates.get(position).getTime());
	}

	@Override
	public int getToday() {
		// Called only for its side effect: the first call computes today along with the dates.
		getDates();
		return today;

	}


	/**
	 * Provides a list of dates to fill the tabs and sets the position of today.
	 *
	 * @return The list of dates.
	 */
	protected List getDates() {
		if (dates != null) {
			return dates;
		}
		try {
			Date start = D.getDate(2022, Calendar.DECEMBER, 3);
			Date end = D.getDate(2022, Calendar.DECEMBER, 5);
			dates = D.getList(start, end);
			// Stays 0 when no listed day matches the current date, so the first tab is chosen; the
			// value is never recomputed once dates is cached.
			today = 0;
			int position = 0;
			Date now = new Date();
			Date date;
			for (Iterator iter = dates.iterator(); iter.hasNext(); ) {
				date = (Date) iter.next();
				if (D.isSameDay(date, now)) {
					this.today = position;
				}
				position++;
			}
			return dates;
		} catch (NullPointerException e) {
			dates = new ArrayList<Date>();
			return dates;
		}
	}
}
