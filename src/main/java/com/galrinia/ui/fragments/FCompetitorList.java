/*
 * Alphabetical competitor list built as sticky sections, one for each run of competitors sharing
 * an initial letter. A static flag can limit it to favourites and also drives the menu icon.
 * Toggling the flag clears the adapter and regenerates the sections in place.
 */
package com.galrinia.ui.fragments;

import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGStickyFragment;
import com.galrinia.core.items.Item;
import com.galrinia.data.db.model.Competitor;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemCompetitor;
import com.galrinia.ui.items.SectionLetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Main list of Competitors in SectionedList.
 */
public class FCompetitorList extends PGStickyFragment {

	private static FCompetitorList instance;

	public static FCompetitorList getInstance() {
		if (instance == null) {
			instance = new FCompetitorList();
		}
		return instance;
	}

	public static boolean isFavourited = false;

	@Override
	protected int getMenuId() {
		return R.menu.competitors;
	}

	@Override
	protected int getTitleId() {
		return R.string.drawer_competitors;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_toggle_is_favourited);
		Log.v("FCompetitorList", "onPrepareOptions");
		if (item != null) {
			int icon = isFavourited ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
			item.setIcon(ResourcesCompat.getDrawable(getResources(), icon, null));
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_toggle_is_favourited:
				// The order matters: the adapter is cleared before generateItems adds the new
				// sections, and the list view is redrawn after them.
				isFavourited = !isFavourited;
				getActivity().invalidateOptionsMenu();
				adapter.reset();
				generateItems();
				lsItems.invalidateViews();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void generateItems() {
		ArrayList<Item> items = new ArrayList<Item>();
		List<Competitor> competitors = S.getModel().getCompetitors(isFavourited);
		String letter = null;
		// Consecutive competitors with the same getLetter() go into one section, and a change of
		// letter flushes the previous run. Example: A, A, B gives section A with two rows inside
		// the loop and section B with one row after it.
		for (Competitor competitor: competitors) {
			if (letter == null) {
				letter = competitor.getLetter();
			} else if (!letter.equals(competitor.getLetter())) {
				this.createSection(new SectionLetter(letter), items);
				letter = competitor.getLetter();
				items = new ArrayList<Item>();
			}
			items.add(new ItemCompetitor(competitor));

		}

		// Flushes the last run; with no competitors, letter stays null and no section is created.
		if (items.size() > 0) {
			createSection(new SectionLetter(letter), items);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Sets the action bar title on every visibility change, whether the page is being shown or
		// hidden.
		S.coreListener.setActionBarTitle(getTitleId());
	}
}
