/*
 * One day's page of competition rounds inside the competitions calendar. The day's time in
 * milliseconds travels in the arguments and becomes the page date in onCreate. generateItems asks
 * the model for that day's rounds, filtered by the favourite flag shared through FCompetitions.
 * Each page remembers the flag value it last built with, and rebuilds when it becomes visible and
 * the shared value differs.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.D;
import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.items.Item;
import com.galrinia.data.db.model.Round;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemCompetition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main list of Competitions for a calendar day.
 */
public class FCompetitionsDay extends PGFragment {

	private static final String TIME = "time";
	private Date date;
	private boolean isFavourited = false;

	public static FCompetitionsDay newInstance(final long time) {
		final FCompetitionsDay f = new FCompetitionsDay();
		Bundle bundle = new Bundle();
		bundle.putLong(TIME, time);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page date comes from the bundle that newInstance filled.
		date = D.fromLong(getArguments().getLong(TIME));
	}

	@Override
	protected int getMenuId() {
		return R.menu.competitors;
	}

	@Override
	protected int getTitleId() {
		return R.string.title_competitions;
	}

	@Override
	protected int getMsgId() {
		return R.string.msg_competitions_empty;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_toggle_is_favourited);
		if (item != null) {
			// The icon follows the shared flag, not this page's own copy, so every day page shows
			// the same state.
			int icon = FCompetitions.isFavourited ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
			item.setIcon(ResourcesCompat.getDrawable(getResources(), icon, null));
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_toggle_is_favourited:
				// Flips the filter shared by every day page and records it as this page's.
				FCompetitions.isFavourited = !FCompetitions.isFavourited;
				isFavourited = FCompetitions.isFavourited;
				getActivity().invalidateOptionsMenu();
				// reset rebuilds this page with the new filter; the other pages catch up in
				// setUserVisibleHint.
				reset();
				return true;
			default:
				// The user's action isn't recognised so invoke the superclass
				// to handle it.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void generateItems() {
		items = new ArrayList<Item>();
		List<Round> rounds = S.getModel().getRounds(date, FCompetitions.isFavourited);
		for (Round round: rounds) {
			items.add(new ItemCompetition(round));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser == true) {
			// Reset the array on a page view if required
			if (isFavourited != FCompetitions.isFavourited) {
				isFavourited = FCompetitions.isFavourited;
				reset();
			}
		}
	}

	@Override
	public Bundle getLogBundle() {
		Bundle logBundle = super.getLogBundle();
		logBundle.putString("date", S.getD().getYYYYMMDD(date));
		return logBundle;
	}

}
