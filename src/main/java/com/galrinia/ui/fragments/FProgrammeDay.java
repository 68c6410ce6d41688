/*
 * Shows one programme day as collapsible sections, one per time slot, built from the model's
 * occurrences for that date. newInstance passes the day as a millisecond time through the
 * arguments, and onCreate turns it back into a Date. The favourites filter lives in the static
 * FProgramme.isFavourited so that all day pages share it. Each page also keeps a local copy, so
 * setUserVisibleHint can rebuild a page whose copy is stale. Toggling swaps two collapse-state
 * maps, so the full view and the favourites view each keep their own section state.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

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
import java.util.List;
import java.util.Date;

public class FProgrammeDay extends PGStickyFragment {
    private static final String TIME = "time";
    private Date date;
    private boolean isFavourited;
    /**
     * Holds the collapse state of the mode not currently shown; it is swapped with the inherited
     * mCollapsedMap on every favourites toggle.
     */
    private LongSparseArray<Boolean> mCollapsedMapOld = new LongSparseArray<>();

    public static FProgrammeDay newInstance(long time) {
        FProgrammeDay fragment = new FProgrammeDay();

        Bundle args = new Bundle();
        args.putLong(TIME, time);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        date = D.fromLong(getArguments().getLong(TIME));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_toggle_is_favourited);
        if (mi != null) {
            mi.setIcon(ResourcesCompat.getDrawable(getResources(), FProgramme.isFavourited ? R.drawable.nav_btn_favourite_active : R.drawable.nav_btn_favourite_inactive, null));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_toggle_is_favourited:
                // Flips the shared flag and syncs the local copy, so setUserVisibleHint does not
                // rebuild this page a second time.
                FProgramme.isFavourited = !FProgramme.isFavourited;
                isFavourited = FProgramme.isFavourited;
                getActivity().invalidateOptionsMenu();
                // Three-step swap. If the full view had state A and the old map was empty, one
                // toggle leaves the favourites view starting empty with A stored, and toggling
                // back restores A.
                LongSparseArray<Boolean> collapsedMapTemp = mCollapsedMap.clone();
                mCollapsedMap = mCollapsedMapOld.clone();
                mCollapsedMapOld = collapsedMapTemp;
                reset();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean getWithFavourites() {
        return FProgramme.isFavourited;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_programme;
    }

    @Override
    protected void generateItems() {
        if (adapter.items.size() > 0) {
            adapter.reset();
        }

        // Groups consecutive occurrences with equal slots. For slots 1,1,2, the first occurrence
        // only sets previousSlot to 1, the third emits a section of two items for slot 1, and the
        // end of the loop emits slot 2 with one item. A slot that reappears after a different one
        // starts a second section.
        int previousSlot = 0;

        ArrayList<Item> items = new ArrayList<>();

        List<Occurrence> occurrences = S.getModel().getOccurrences(date, getWithFavourites());

        for (Occurrence occurrence : occurrences) {
            if (previousSlot != occurrence.getSlot()) {
                // The size check skips the empty list at the first slot change and any group whose
                // items were all null.
                if (items.size() > 0) {
                    createSection(
                            new SectionIcon(
                                    R.drawable.icon_section_events,
                                    slotName(previousSlot),
                                    R.color.white
                            ),
                            items,
                            shouldBeCollapsed(date, previousSlot)
                    );
                }

                previousSlot = occurrence.getSlot();
                items = new ArrayList<>();
            }
            Item item = ItemOccurrence.getItem(occurrence);
            if (item != null) {
                items.add(item);
            } else {
                // An occurrence that ItemOccurrence cannot turn into an item is logged and left
                // out rather than added as null.
                Log.e("Programme", "occurrence item is null. occ#" + occurrence.getId());
                Log.e("Programme", occurrence.toString());
            }
        }

        // Flushes the last group, which the loop never emits because no later slot change follows
        // it.
        if (items.size() > 0) {
            createSection(
                    new SectionIcon(
                            R.drawable.icon_section_events,
                            slotName(previousSlot),
                            R.color.white
                    ),
                    items,
                    shouldBeCollapsed(date, previousSlot)
            );
        }
    }

    /**
     * Any slot value not matched by the four named cases gets the all-day label.
     */
    protected String slotName(int slot) {
        switch (Slot.getByValue(slot)) {
            case MORNING:
                return getStringFromId(R.string.slot_morning);
            case AFTERNOON:
                return getStringFromId(R.string.slot_afternoon);
            case EVENING:
                return getStringFromId(R.string.slot_evening);
            case NIGHT:
                return getStringFromId(R.string.slot_night);
            default:
                return getStringFromId(R.string.slot_all_day);
        }
    }

    @Override
    protected int getMenuId() {
        return R.menu.competitors;
    }

    @Override
    protected int getMsgId() {
        return R.string.msg_programme_empty;
    }

    /**
     * Returns true for every date and slot, so each section is created collapsed; a subclass can
     * override it per slot.
     */
    protected boolean shouldBeCollapsed(Date date, int slot) {
        return true;
    }

    @Override
    public Bundle getLogBundle() {
        Bundle bundle = super.getLogBundle();
        // Adds this page's date to the base log bundle under the key date.
        bundle.putString("date", S.getD().getYYYYMMDD(date));

        return bundle;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible and its local flag differs from FProgramme.isFavourited, it
        // copies that flag and rebuilds. The title is set on every visibility change.
        if (isVisibleToUser && isFavourited != FProgramme.isFavourited) {
            isFavourited = FProgramme.isFavourited;
            reset();
        }

        S.coreListener.setActionBarTitle(getTitleId());
    }
}
