package com.galrinia.ui.fragments;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidquery.AQuery;
import com.astuetz.PagerSlidingTabStrip;
import com.balysv.materialripple.MaterialRippleLayout;
import com.galrinia.core.S;
import com.galrinia.oireachtas.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base for tabbed day pagers. Subclasses supply the pages through CalDayHelper and must fill dates
 * before any tab is drawn.
 */
public abstract class FCalendar extends FFragment implements ViewPager.OnPageChangeListener, Runnable {

	ViewPager pager;
	private final Handler handler = new Handler();

	/**
	 * A list of dates to display calendars for.
	 */
	protected List<Date> dates;
	private boolean isSetup = false;
	/**
	 * -1 means the user has not selected a page yet.
	 */
	protected int mPosition = -1;

	public abstract CalDayHelper getCalDayHelper();

	@Override
	protected View prepareView(View view) {
		final View prepared = super.prepareView(view);
		final PagerSlidingTabStrip tabs = prepared.findViewById(R.id.tabs);
		pager = prepared.findViewById(R.id.pager);
		// The helper is asked for today's index after the adapter is set, so the pager opens on
		// the current day.
		final CalDayPagerAdapter adapter = new CalDayPagerAdapter(getChildFragmentManager(), getCalDayHelper());
		pager.setAdapter(adapter);
		pager.setCurrentItem(getCalDayHelper().getToday());
		tabs.setViewPager(pager);
		// The listener is set on the tab strip rather than the pager, which keeps mPosition in
		// sync with tab swipes and taps.
		tabs.setOnPageChangeListener(this);
		if (!isSetup) {
			// While isSetup is false, run() is posted 50 ms later on this fragment's handler.
			handler.postDelayed(this, 50);
		}
		return prepared;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no remembered selection, fall back to today; otherwise restore the page the user
		// last chose.
		if (mPosition == -1) {
			pager.setCurrentItem(getCalDayHelper().getToday());
		} else {
			pager.setCurrentItem(mPosition);
		}
	}

	@Override
	public void run() {

	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_calendar;
	}


	public class CalDayPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
		CalDayHelper mHelper;

		public CalDayPagerAdapter(FragmentManager fragmentManager, CalDayHelper helper) {
			super(fragmentManager);
			mHelper = helper;
		}

		@Override
		public int getCount() {
			return mHelper.getDayCount();
		}

		@Override
		public Fragment getItem(int position) {
			return mHelper.getItem(position);
		}

		/**
		 * View for showing a tab in the slide strip
		 *
		 * @param parent   The parent (tab strip)
		 * @param position The position of the tab in the strip
		 * @return The tab view
		 */
		@Override
		public View getCustomTabView(ViewGroup parent, int position) {
			LayoutInflater inflater = LayoutInflater.from(S.getContext());
			MaterialRippleLayout vTab = (MaterialRippleLayout) inflater.inflate(R.layout.tab_calendar, parent, false);
			AQuery aq = new AQuery(vTab);
			// Code to display a particular tab for a day.
			Calendar cal = Calendar.getInstance();
			// dates must hold at least getCount() entries, or this throws for the later tabs.
			cal.setTimeInMillis(dates.get(position).getTime());
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0 to 6, so
			// Monday (2) becomes 1.
			aq.id(R.id.tv_day).text(S.getD().getShortDay(cal.get(Calendar.DAY_OF_WEEK) - 1));
			aq.id(R.id.tv_number).text("" + cal.get(Calendar.DAY_OF_MONTH));
			return vTab;
		}

		/**
		 * Called when a tab is selected. Not used.
		 *
		 * @param tab The tab that was selected
		 */
		@Override
		public void tabSelected(View tab) {
		}

		/**
		 * Called when a tab is unselected. Not used.
		 *
		 * @param tab The tab that was unselected
		 */
		@Override
		public void tabUnselected(View tab) {
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * A helper class that provides the fragments corresponding to a day and a count of days.
	 */
	public interface CalDayHelper {

		/**
		 * Gets the fragment corresponding to the given position.
		 *
		 * @param position The position of the day
		 * @return The fragment for that day
		 */
		Fragment getItem(int position);

		int getDayCount();

		int getToday();

	}
}
