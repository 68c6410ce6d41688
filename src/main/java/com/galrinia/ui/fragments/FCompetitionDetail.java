/*
 * Detail screen for one competition. The factory stores the competition id in the fragment
 * arguments, onCreateView loads the competition from the model, and generateItems turns it into
 * title, schedule, text and section items. Exactly one round gets a flat layout, and any other
 * round count gets a per-round breakdown. The options menu has a favourite toggle whose icon is
 * recomputed from the model each time the menu is prepared, and the log bundle adds the
 * competition's numbered name.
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
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Competition;
import com.galrinia.data.db.model.Result;
import com.galrinia.data.db.model.Round;
import com.galrinia.data.db.model.RoundCompetitor;
import com.galrinia.data.db.model.RoundGroup;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.helpers.HCompetition;
import com.galrinia.ui.helpers.HResult;
import com.galrinia.ui.items.ItemCompetitor;
import com.galrinia.ui.items.ItemDateTime;
import com.galrinia.ui.items.ItemLocation;
import com.galrinia.ui.items.ItemTitle;
import com.galrinia.ui.items.SectionIcon;

import java.util.ArrayList;
import java.util.List;

public class FCompetitionDetail extends PGFragment {
	private Competition competition;

	/**
	 * The id travels in the arguments bundle under "competition_id", which onCreateView reads
	 * back, so both keys must match.
	 */
	public static FCompetitionDetail getInstance(final long competitionId) {
		final FCompetitionDetail f = new FCompetitionDetail();
		Bundle bundle = new Bundle();
		bundle.putLong("competition_id", competitionId);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// generateItems, the menu callbacks and getLogBundle all dereference competition, so they
		// rely on this load having run.
		competition = S.getModel().getCompetition(getArguments().getLong("competition_id"));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected int getTitleId() {
		return R.string.title_competition;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		final MenuItem item = menu.findItem(R.id.action_toggle_is_favourited);
		if (item != null) {
			// Favourite state is read from the model on each call, so the icon follows whatever
			// toggleIsFavourited last stored.
			int icon = S.getModel().getIsFavourited(competition) ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive;
			item.setIcon(ResourcesCompat.getDrawable(getResources(), icon, null));
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.action_toggle_is_favourited:
				S.getModel().toggleIsFavourited(Favouritable.COMPETITION, competition.getId());
				K.vibrate(getActivity());
				// Invalidating the menu makes onPrepareOptionsMenu run again, which swaps the icon
				// to the new state.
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
		// Items are rebuilt from a fresh list on each call, so generating again does not duplicate
		// entries.
		items = new ArrayList<>();
		// Setup title.
		this.addItem(new ItemTitle(HCompetition.INSTANCE.getNumberedNameAgeGroup(competition)));
		// Standard entry for single round competitions.
		if (competition.getRounds().size() == 1) {
			singleRound(competition.getRounds().get(0));


		} else {
			// Also taken for zero rounds: then only the about text and the results header are
			// added.
			multiRounds();
		}
	}

	private void singleRound(Round round) {
		this.addItem(new ItemDateTime(round.getDate(), round.getTimeStart()));
		this.addItem(new ItemLocation(round));
		this.addItem(ItemParagraph.p(HCompetition.INSTANCE.getPresenter(round)));
		this.addItem(ItemParagraph.p(HCompetition.INSTANCE.getJudges(round)));
		this.addItem(ItemParagraph.p(competition.getAbout()));

		if (competition.getResults().size() > 0) {
			// The header reads drawer_results when getHasResults() is 1 and competition_prizes for
			// any other value, so the same entries are labelled either as results or as prizes.
			SectionIcon s = new SectionIcon(R.drawable.icon_section_results, competition.getHasResults() == 1 ? R.string.drawer_results : R.string.competition_prizes);
			// Every section added on this screen is marked not collapsed.
			s.mIsCollapsed = false;
			this.addItem(s);
			for (Result result: competition.getResults()) {
				this.addItem(ItemParagraph.p(HResult.toString(result)));
			}
		}

		// Add the competitors.
		List<RoundCompetitor> roundCompetitors = S.getModel().getRoundCompetitors(round.getId());
		// The competitor and group sections are each added only when the round has at least one
		// entry, so an empty round shows neither header.
		if (roundCompetitors.size() > 0) {
			SectionIcon comp = new SectionIcon(R.drawable.icon_section_competitors, R.string.title_competitors);
			comp.mIsCollapsed = false;
			this.addItem(comp);
			for (RoundCompetitor roundCompetitor: roundCompetitors) {
				this.addItem(new ItemCompetitor(roundCompetitor));
			}
		}


		// Add the groups
		List<RoundGroup> groups = S.getModel().getRoundGroups(round.getId());
		if (groups.size() > 0) {
			SectionIcon grp = new SectionIcon(R.drawable.icon_section_groups, R.string.title_groups);
			grp.mIsCollapsed = false;
			this.addItem(grp);
			for (RoundGroup roundGroup: groups) {
				// Groups reuse the competitor row item, built from a RoundGroup instead of a
				// RoundCompetitor.
				this.addItem(new ItemCompetitor(roundGroup));
			}
		}
	}

	private void multiRounds() {

		this.addItem(ItemParagraph.p(competition.getAbout()));

		// Unlike the single-round path, this header is added even when the competition has no
		// results.
		SectionIcon s = new SectionIcon(R.drawable.icon_section_results, competition.getHasResults() == 1 ? R.string.drawer_results : R.string.competition_prizes);
		s.mIsCollapsed = false;
		this.addItem(s);

		for (Result result: competition.getResults()) {
			this.addItem(ItemParagraph.p(HResult.toString(result)));
		}

		// Each round repeats the single-round block under its own title. For three rounds that
		// gives three groups of title, date, location, presenter and judges, each followed by its
		// non-empty competitor and group sections.
		for (Round round: competition.getRounds()) {
			// Name
			this.addItem(new ItemTitle(round.getName()));

			// Date
			this.addItem(new ItemDateTime(round.getDate(), round.getTimeStart()));

			// Location
			this.addItem(new ItemLocation(round));

			// Presenter
			this.addItem(ItemParagraph.p(HCompetition.INSTANCE.getPresenter(round)));

			// Judges
			this.addItem(ItemParagraph.p(HCompetition.INSTANCE.getJudges(round)));

			// Competitors
			List<RoundCompetitor> roundCompetitors = S.getModel().getRoundCompetitors(round.getId());

			if (roundCompetitors.size() > 0) {
				SectionIcon comp = new SectionIcon(R.drawable.icon_section_competitors, R.string.title_competitors);
				comp.mIsCollapsed = false;
				this.addItem(comp);
				for (RoundCompetitor roundCompetitor: roundCompetitors) {
					this.addItem(new ItemCompetitor(roundCompetitor));
				}
			}

			// Groups
			List<RoundGroup> groups = S.getModel().getRoundGroups(round.getId());
			if (groups.size() > 0) {
				SectionIcon grp = new SectionIcon(R.drawable.icon_section_groups, R.string.title_groups);
				grp.mIsCollapsed = false;
				this.addItem(grp);
				for (RoundGroup roundGroup: groups) {
					this.addItem(new ItemCompetitor(roundGroup));
				}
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
		// Uses the same numbered name as the title item, so the log and the screen agree.
		logBundle.putString("competition", HCompetition.INSTANCE.getNumberedNameAgeGroup(competition));
		return logBundle;
	}
}
