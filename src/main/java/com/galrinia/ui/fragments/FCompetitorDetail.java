/*
 * Detail screen for one competitor. The factory stores the competitor id in the arguments,
 * onCreateView loads the competitor from the model, and generateItems lists the name, address,
 * prizes and rounds. A menu toggle marks the competitor as a favourite, and its icon is redrawn
 * from the model state. The log bundle records the competitor's name.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.galrinia.core.K;
import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Competitor;
import com.galrinia.data.db.model.Result;
import com.galrinia.data.db.model.Round;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HCompetitor;
import com.galrinia.ui.items.ItemCompetition;
import com.galrinia.ui.items.ItemResult;
import com.galrinia.ui.items.SectionIcon;

import java.util.ArrayList;
import java.util.List;

public class FCompetitorDetail extends PGFragment {

	private Competitor competitor;

	public static FCompetitorDetail getInstance(final long competitorId) {
		final FCompetitorDetail f = new FCompetitorDetail();
		Bundle bundle = new Bundle();
		bundle.putLong("competitor_id", competitorId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before generateItems, the menu callbacks and getLogBundle, since each of them
		// dereferences competitor.
		competitor = S.getModel().getCompetitor(getArguments().getLong("competitor_id"));
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected int getTitleId() {
		return R.string.title_competitor;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_toggle_is_favourited);
		if (item != null) {
			int icon = S.getModel().getIsFavourited(competitor) ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
			item.setIcon(ResourcesCompat.getDrawable(getResources(), icon, null));
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_toggle_is_favourited:
				// Toggled by the COMPETITOR kind and the id; invalidating the menu then reruns
				// onPrepareOptionsMenu, so the icon reflects the new model state.
				S.getModel().toggleIsFavourited(Favouritable.COMPETITOR, competitor.getId());
				K.vibrate(getActivity());
				getActivity().invalidateOptionsMenu();
				return true;
			default:
				// The user's action isn't recognised so invoke the superclass
				// to handle it.
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void generateItems() {
		// A fresh list on each call keeps a regenerated screen from doubling its rows.
		items = new ArrayList<Item>();
		// Setup title.
		this.addItem(new ItemGeneric(HCompetitor.getName(competitor), new ItemKind(1, R.layout.item_h1)));
		// HCompetitor combines address, county and country into one paragraph.
		this.addItem(ItemParagraph.p(HCompetitor.getAddress(competitor.getAddress(), competitor.getCounty(), competitor.getCountry())));

		// Add the results.
		List<Result> resultList = S.getModel().getResults(competitor);
		// The prizes header appears only when there is at least one result. Its collapse state is
		// left at the SectionIcon default, unlike the competitions section below, which is set to
		// not collapsed.
		if (resultList.size() > 0) {
			this.addItem(new SectionIcon(R.drawable.icon_section_results, R.string.prizes));
			for (Result result: resultList) {
				this.addItem(new ItemResult(result));
			}
		}

		// Add the rounds.
		List<Round> roundList = S.getModel().getRounds(competitor);
		// Each round the competitor is in becomes a competition row, the same item the calendar
		// day pages use.
		if (roundList.size() > 0) {
			SectionIcon comp = new SectionIcon(R.drawable.icon_section_competitions, R.string.drawer_competitions);
			comp.mIsCollapsed = false;
			this.addItem(comp);
			for (Round round: roundList) {
				this.addItem(new ItemCompetition(round));
			}
		}


	}


	@Override
	protected int getMenuId() {
		return R.menu.event;
	}

	@Override
	public Bundle getLogBundle() {
		Bundle logBundle = super.getLogBundle();
		logBundle.putString("competitor", HCompetitor.getName(competitor));
		return logBundle;
	}

}
