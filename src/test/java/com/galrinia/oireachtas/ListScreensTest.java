/*
 * Opens the tabbed list screens from Home's buttons and checks their tab strips, the rows of each
 * page and the screen a row tap opens. Pages are found through the child fragment manager by the
 * "android:switcher:" tag that FragmentPagerAdapter gives them, and tabs are switched by touch
 * events on the tab strip followed by a second of looper time. Favourites-only filtering is shown
 * by toggling favourites in the Model and then the menu item; the filters live in static fields,
 * so an @After method clears them all. Programme and Favourites rows sit under time-slot headings
 * that a tap opens or closes; Competitors and Groups rows sit under initial letters.
 */
package com.galrinia.oireachtas;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galrinia.core.S;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.fragments.FCompetitionDetail;
import com.galrinia.ui.fragments.FCompetitions;
import com.galrinia.ui.fragments.FCompetitorDetail;
import com.galrinia.ui.fragments.FCompetitorList;
import com.galrinia.ui.fragments.FEventDetail;
import com.galrinia.ui.fragments.FEvents;
import com.galrinia.ui.fragments.FGroupDetail;
import com.galrinia.ui.fragments.FGroupList;
import com.galrinia.ui.fragments.FProgramme;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The list screens, opened from Home, their day or letter pages and their rows. */
public class ListScreensTest extends AppTestBase {

    // Row texts of the test data.
    private static final List<String> R101 = asList("COMÓRTAS: 101 Amhránaíocht ar an Sean-Nós",
            "10:00 Amhránaíocht ar an Sean-Nós", "Ionad Comhdhála an Oireachtais");
    /**
     * Each holds a round's heading with its number, its time and name, and its location.
     */
    private static final List<String> R102 = asList("COMÓRTAS: 102 Amhránaíocht ar an Sean-Nós (Óige)",
            "14:00 Amhránaíocht ar an Sean-Nós (Óige)", "Óstán na Páirce");

    /** The favourites filters are static: no test leaves one on. */
    @After
    public void filtersOff() {
        // A filter left on would hide rows in the next test.
        FProgramme.isFavourited = false;
        FEvents.isFavourited = false;
        FCompetitions.isFavourited = false;
        FCompetitorList.isFavourited = false;
        FGroupList.isFavourited = false;
    }

    @Test
    public void programmeShowsDayTabsAndSlotSectionsThatOpenOnATap() {
        open(R.id.btn_programme);
        assertEquals("Programme", title());
        // Each tab gives a weekday and a day number, so five tabs make ten texts.
        assertEquals(asList("Fri", "2", "Sat", "3", "Sun", "4", "Mon", "5", "Tue", "6"), tabTexts());
        // today is not a festival day: the first day shows
        assertEquals(0, pager().getCurrentItem());
        assertEquals(asList("Nothing on the programme for this day."), texts(page(0).getView()));

        // Page 3 first shows only its slot headings; tapping Morning at position 0 opens it in
        // place, giving five rows: Morning, its two items, Evening and Night.
        tab(3);
        ListView list = list(page(3));
        assertEquals(asList(asList("Morning"), asList("Evening"), asList("Night")), rows(list));
        shadowOf(list).performItemClick(0);
        idle();
        List<List<String>> rows = rows(list);
        assertEquals(5, rows.size());
        assertEquals("COMÓRTAS: 301 Rince ar an Sean-Nós", rows.get(1).get(0));
        assertEquals("Ceolchoirm na Maidine", rows.get(2).get(0));
        assertEquals(asList("Evening"), rows.get(3));
        // Position 2 is now an event under Morning, so the tap opens that event's detail.
        shadowOf(list).performItemClick(2);
        idle();
        assertTrue(current() instanceof FEventDetail);
        // back on the same day with Morning still open; a tap closes it
        activity.onBackPressed();
        idle();
        assertEquals(3, pager().getCurrentItem());
        list = list(page(3));
        // The rows match those before the detail was opened, so the open heading survived the way
        // back.
        assertEquals(rows, rows(list));
        shadowOf(list).performItemClick(0);
        idle();
        // A second tap on Morning closes it again, leaving the three headings.
        assertEquals(3, rows(list).size());

        // favourites only: the final of competition 201 (its evening slot)
        S.getModel().toggleIsFavourited(Favouritable.COMPETITION, 3);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(asList("Evening"), rows(list).get(0));
        shadowOf(list).performItemClick(0);
        idle();
        assertEquals("19:00 An Babhta Ceannais", rows(list).get(1).get(1));
        assertEquals(2, rows(list).size());
        // Switching the filter off brings back all three headings, with none of them open.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(3, rows(list).size());
        // switched on here and off on the day before: this day shows all again
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        tab(2);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        tab(3);
        // The list is read afresh from page 3, so it shows the filter's state after it was
        // switched off on page 2.
        assertEquals(3, rows(list(page(3))).size());
    }

    @Test
    public void eventsShowTheDaysEventsAndOpenTheTappedOne() {
        open(R.id.btn_events);
        assertEquals("Events", title());
        // Ten texts make five days, as on Programme.
        assertEquals(10, tabTexts().size());
        tab(1);
        ListView list = list(page(1));
        List<List<String>> rows = rows(list);
        assertEquals(asList("Taispeántas Ceardaíochta", "09:00", "Ionad Comhdhála an Oireachtais"), rows.get(0));
        assertEquals(asList("Seisiún Ceoil", "21:30", "Óstán na Páirce"), rows.get(1));
        assertEquals(2, rows.size());

        // Event 2 is favourited first, so with the filter on, page 1 keeps only its row.
        S.getModel().toggleIsFavourited(Favouritable.EVENT, 2);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(asList(asList("Seisiún Ceoil", "21:30", "Óstán na Páirce")), rows(list(page(1))));
        // the filter holds for every day: switched off on the next day, the first shows all again
        tab(2);
        // Page 2 has no favourited event, so it shows its empty message until the filter is
        // switched off.
        assertEquals(asList("No events on this day."), texts(page(2).getView()));
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        tab(1);
        list = list(page(1));
        assertEquals(2, rows(list).size());

        shadowOf(list).performItemClick(0);
        idle();
        assertTrue(current() instanceof FEventDetail);
        assertTrue(screenTexts().contains("Taispeántas Ceardaíochta"));
    }

    @Test
    public void competitionsShowTheDaysRoundsAndOpenTheTappedOne() {
        open(R.id.btn_competitions);
        assertEquals("Competitions", title());
        // Three days here, against five on Programme.
        assertEquals(asList("Sat", "3", "Sun", "4", "Mon", "5"), tabTexts());
        ListView list = list(page(0));
        assertEquals(asList(R101, R102), rows(list));

        // Favouriting competition 2 and switching the filter on leaves only the round of 102.
        S.getModel().toggleIsFavourited(Favouritable.COMPETITION, 2);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(asList(R102), rows(list(page(0))));
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(2, rows(list(page(0))).size());
        // switched on here and off on the next day: this day shows all again
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        tab(1);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        tab(0);
        list = list(page(0));
        assertEquals(2, rows(list).size());

        // Position 1 is the 102 round, whose detail heading is checked below.
        shadowOf(list).performItemClick(1);
        idle();
        assertTrue(current() instanceof FCompetitionDetail);
        assertEquals("COMÓRTAS 102:\nAmhránaíocht ar an Sean-Nós (Óige) Faoi 18", screenTexts().get(0));
    }

    @Test
    public void competitorsAndGroupsShowInLetterSections() {
        open(R.id.btn_competitors);
        assertEquals(asList("Competitors", "Groups"), tabTexts());
        ListView list = list(page(0));
        // A letter heading precedes each run of names with that initial; a name with an accented
        // initial is filed under the plain letter, and a competitor with no county shows one text.
        assertEquals(asList(asList("A"), asList("Áine Nic Giolla Bhríde", "Dún na nGall"),
                asList("Aoife Ní Mhurchú", "Gaillimh"), asList("B"), asList("Brian Ó Sé", "Ciarraí"),
                asList("C"), asList("Cian Mac Aodha", "Corcaigh"), asList("D"),
                asList("Deirdre Ní Cheallaigh", "Gaillimh"), asList("E"), asList("Ewan MacLeod")), rows(list));

        // Favouriting competitor 3 and switching the filter on leaves only the B heading and its
        // one row, and the filter still holds after the detail is opened and closed.
        S.getModel().toggleIsFavourited(Favouritable.COMPETITOR, 3);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(asList(asList("B"), asList("Brian Ó Sé", "Ciarraí")), rows(list));
        shadowOf(list).performItemClick(1);
        idle();
        assertTrue(current() instanceof FCompetitorDetail);
        activity.onBackPressed();
        idle();
        // back on the list: still only the favourite
        assertEquals(asList(asList("B"), asList("Brian Ó Sé", "Ciarraí")), rows(list(page(0))));

        tab(1);
        list = list(page(1));
        assertEquals(asList(asList("C"), asList("Ceoltóirí Chiarraí", "Ciarraí"),
                asList("Cór Ghaoth Dobhair", "Dún na nGall"), asList("R"),
                asList("Rinceoirí na Gaillimhe", "Gaillimh"), asList("S"), asList("Sruth na Maoile")), rows(list));
        // Position 6 is the last group row, under the S heading.
        shadowOf(list).performItemClick(6);
        idle();
        assertTrue(current() instanceof FGroupDetail);
    }

    @Test
    public void resultsSortNewestFirstOrByNumber() throws Exception {
        // the results of 101 are published last
        writeData(readData().replace("{\"changed\": \"2022-11-20 10:00:00\", \"object\": {\"id\": 1, \"name\": \"Amhránaíocht ar an Sean-Nós\"",
                "{\"changed\": \"2022-12-06 12:00:00\", \"object\": {\"id\": 1, \"name\": \"Amhránaíocht ar an Sean-Nós\"")
                .replace("\"timestamp\": \"2022-12-03 18:00:00\"", "\"timestamp\": \"2022-12-06 12:00:00\""));
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForSyncs(2);

        open(R.id.btn_results);
        assertEquals("Results", title());
        ListView list = list();
        // Newest first gives 101, 201, 102; text 1 of a row holds the placings joined by line
        // breaks, and the sort item switches to number order.
        assertEquals(asList("101", "201", "102"), numbers(list));
        assertEquals("An Chéad Áit: Aoife Ní Mhurchú\nAn Dara hÁit: Brian Ó Sé\nAn Tríú hÁit: Deirdre Ní Cheallaigh",
                rows(list).get(0).get(1));
        shadowOf(activity).clickMenuItem(R.id.action_toggle_sort);
        idle();
        assertEquals(asList("101", "102", "201"), numbers(list));

        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        // With no favourites yet, the filtered list shows its empty message.
        assertTrue(screenTexts().contains("No results yet."));
        S.getModel().toggleIsFavourited(Favouritable.COMPETITION, 3);
        // The filter is switched off and on again so it is applied once more after competition 3
        // becomes a favourite; only 201 is left.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
        assertEquals(asList("201"), numbers(list));
        assertEquals("COMÓRTAS: 201 Comórtas na gCór", screenTexts().get(0));

        shadowOf(list).performItemClick(0);
        idle();
        assertTrue(current() instanceof FCompetitionDetail);
    }

    @Test
    public void favouritesShowTheFavouritedOccurrencesBySlot() {
        // One competition and one event are favourited before the screen opens; page 2 then shows
        // only the Morning and Afternoon headings, and tapping Afternoon opens it to four rows.
        S.getModel().toggleIsFavourited(Favouritable.COMPETITION, 3);
        S.getModel().toggleIsFavourited(Favouritable.EVENT, 3);
        open(R.id.btn_favourites);
        assertEquals("Favourites", title());
        assertEquals(10, tabTexts().size());
        assertEquals(asList("Nothing on the programme for this day."), texts(page(0).getView()));
        tab(2);
        ListView list = list(page(2));
        assertEquals(asList(asList("Morning"), asList("Afternoon")), rows(list));
        shadowOf(list).performItemClick(1);
        idle();
        List<List<String>> rows = rows(list);
        assertEquals(4, rows.size());
        assertEquals("Léacht: Stair an tSean-Nóis", rows.get(2).get(0));
        assertEquals("15:00 Réamhbhabhta 2", rows.get(3).get(1));
    }

    private void open(int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    private ViewPager pager() {
        return current().getView().findViewById(R.id.pager);
    }

    /** The page fragment the pager shows at `position`. */
    private Fragment page(int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" plus the pager's id and the
        // position.
        return current().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager().getId() + ":" + position);
    }

    private List<String> tabTexts() {
        return texts(current().getView().findViewById(R.id.tabs));
    }

    /** Taps a tab of the strip and lets the pager scroll to its page. */
    private void tab(int index) {
        // The strip's first child holds one view per tab. A DOWN and an UP at the tab's centre, 50
        // ms apart, act as a tap, and a second of looper time lets the pager scroll; the assertion
        // checks that the page really changed.
        View tab = ((ViewGroup) ((ViewGroup) current().getView().findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index);
        float x = tab.getWidth() / 2f, y = tab.getHeight() / 2f;
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(index, pager().getCurrentItem());
    }

    /** A page's list: the AmazingListView, or the ListView inside the sticky-header list. */
    private static ListView list(Fragment page) {
        // lsItems is either a ListView itself or a wrapper whose first child is the ListView.
        View view = page.getView().findViewById(R.id.lsItems);
        return view instanceof ListView ? (ListView) view : (ListView) ((ViewGroup) view).getChildAt(0);
    }

    private static List<String> numbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (List<String> row : rows(list)) {
            // Takes the second space-separated word of the row's first text, e.g. "COMÓRTAS: 201
            // Comórtas na gCór" gives "201"; a first text without a space would throw.
            numbers.add(row.get(0).split(" ")[1]);
        }
        return numbers;
    }
}
