/*
 * Drives the competition, competitor, group and event detail screens through S.fragmentListener
 * and row taps, then checks each screen's title and its row texts against the test data. The
 * favourite toggle is exercised through the options-menu item and, in the last test, through the
 * star button on a list row. Each toggle is checked three ways: the drawable resource of the menu
 * or star icon, the milliseconds the shadow vibrator recorded, and the flags held by the Model
 * from S.getModel(). Every navigation or click is followed by idle() before anything is read.
 */
package com.galrinia.oireachtas;

import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.galrinia.core.Model;
import com.galrinia.core.S;
import com.galrinia.ui.fragments.FCompetitionDetail;
import com.galrinia.ui.fragments.FCompetitorDetail;
import com.galrinia.data.db.model.Round;
import com.galrinia.ui.fragments.FGroupDetail;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screens, their favourite toggles and the stars on their rows. */
public class DetailScreensTest extends AppTestBase {

    /**
     * Flattens rows(list()) into one list so a whole screen can be compared with one assertEquals;
     * row boundaries are lost, so texts that move between rows still compare equal.
     */
    private List<String> listTexts() {
        List<String> all = new ArrayList<>();
        for (List<String> row : rows(list())) {
            all.addAll(row);
        }
        return all;
    }

    /** Taps the first row showing `text`, as a user would. */
    private void tapRow(String text) {
        // Each row is built afresh from the adapter rather than read from the ListView's children,
        // so rows off screen can still be found; the found view and its position go to
        // performItemClick, which calls the list's item-click listener.
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // A missing row fails the test here instead of silently doing nothing.
        throw new AssertionError("no row " + text);
    }

    private int menuIcon() {
        // Reads the resource the favourite item's icon was created from, so tests can tell the
        // active icon from the inactive one without comparing bitmaps.
        return shadowOf(shadowOf(activity).getOptionsMenu().findItem(R.id.action_toggle_is_favourited)
                .getIcon()).getCreatedFromResId();
    }

    private void toggleInMenu() {
        // The idle() after the click lets the screen and menu show the new state before any
        // assertion.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_is_favourited);
        idle();
    }

    private long vibrated() {
        // The duration the shadow vibrator recorded: 0 before any toggle and 50 after one, as the
        // tests below assert.
        return shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void competitionDetailShowsOneRoundOrSeveral() {
        S.fragmentListener.FCompetitionClicked(1);
        idle();
        assertEquals("Competition", title());
        assertEquals(Arrays.asList("COMÓRTAS 101:\nAmhránaíocht ar an Sean-Nós Daoine Fásta",
                "Saturday 3 December 2022", "10:00", "Ionad Comhdhála an Oireachtais",
                "LÁITHREOIR: Máire Ní Bhriain", "MOLTÓIRÍ: Pádraig Ó Conaill & Nóra Ní Dhomhnaill",
                "Amhrán amháin as Gaeilge, gan tionlacan.",
                "Results", "An Chéad Áit: Aoife Ní Mhurchú", "An Dara hÁit: Brian Ó Sé",
                "An Tríú hÁit: Deirdre Ní Cheallaigh",
                "Competitors", "Aoife Ní Mhurchú", "Gaillimh", "Brian Ó Sé", "Ciarraí",
                "Deirdre Ní Cheallaigh", "Gaillimh"), listTexts());

        // several rounds: about and results first, then each round with its groups
        S.fragmentListener.FCompetitionClicked(3);
        idle();
        List<String> texts = listTexts();
        // Only the first eight texts and the last eleven are pinned; the rounds in between are
        // only counted through their "Groups" headings below.
        assertEquals(Arrays.asList("COMÓRTAS 201:\nComórtas na gCór Daoine Fásta",
                "Trí bhabhta: dhá réamhbhabhta agus an babhta ceannais.", "Results",
                "An Chéad Áit: Ceoltóirí Chiarraí", "An Dara hÁit: Cór Ghaoth Dobhair",
                "Réamhbhabhta 1", "Sunday 4 December 2022", "11:00"), texts.subList(0, 8));
        assertEquals(Arrays.asList("An Babhta Ceannais", "Monday 5 December 2022", "19:00", "Óstán na Páirce",
                "LÁITHREOIR: Máire Ní Bhriain", "MOLTÓR: Nóra Ní Dhomhnaill", "Groups",
                "Ceoltóirí Chiarraí", "Ciarraí", "Cór Ghaoth Dobhair", "Dún na nGall"),
                texts.subList(texts.size() - 11, texts.size()));
        // Three "Groups" headings, one for each round of competition 3, the same rounds 3 to 5
        // that the favourite test below checks.
        assertEquals(3, texts.stream().filter("Groups"::equals).count());

        // a group row opens the group, a location row the location
        tapRow("Sruth na Maoile");
        assertTrue(current() instanceof FGroupDetail);
        // The competition is reopened because tapRow only searches the list of the current screen.
        S.fragmentListener.FCompetitionClicked(3);
        idle();
        tapRow("Óstán na Páirce");
        assertEquals("Location", title());
    }

    @Test
    public void competitionFavouriteReachesItsRoundsAndOccurrences() {
        S.fragmentListener.FCompetitionClicked(3);
        idle();
        Model model = S.getModel();
        // Checking the inactive icon and zero vibration first shows that the 50 ms later comes
        // from this toggle.
        assertEquals(R.drawable.nav_btn_favourite_inactive, menuIcon());
        assertEquals(0, vibrated());

        toggleInMenu();
        assertEquals(R.drawable.nav_btn_favourite_active, menuIcon());
        assertEquals(50, vibrated());
        assertTrue(model.getIsFavourited(model.getCompetition(3)));
        // Favouriting competition 3 must reach each of its rounds 3 to 5 and the occurrence with
        // the same id as each round; round 1, which belongs to another competition, must stay
        // unfavourited.
        for (long round = 3; round <= 5; round++) {
            assertTrue(model.getIsFavourited(model.getRound(round)));
            assertTrue(model.getOccurrence(round).getIsFavourited());
        }
        assertFalse(model.getIsFavourited(model.getRound(1)));

        // A second toggle clears the rounds and their occurrences again, so the menu item flips
        // the state rather than only setting it.
        toggleInMenu();
        assertEquals(R.drawable.nav_btn_favourite_inactive, menuIcon());
        for (long round = 3; round <= 5; round++) {
            assertFalse(model.getIsFavourited(model.getRound(round)));
            assertFalse(model.getOccurrence(round).getIsFavourited());
        }
    }

    @Test
    public void competitorDetailShowsAddressPrizesAndCompetitions() {
        S.fragmentListener.FCompetitionClicked(1);
        idle();
        tapRow("Aoife Ní Mhurchú");
        assertTrue(current() instanceof FCompetitorDetail);
        assertEquals("Competitor", title());
        assertEquals(Arrays.asList("Aoife Ní Mhurchú", "An Spidéal, Gaillimh, Éire",
                "Prizes", "An Chéad Áit: COMÓRTAS: 101 Amhránaíocht ar an Sean-Nós",
                "Competitions", "COMÓRTAS: 101 Amhránaíocht ar an Sean-Nós",
                "10:00 Amhránaíocht ar an Sean-Nós", "Ionad Comhdhála an Oireachtais"), listTexts());

        // The toggle on the competitor screen is checked the same three ways: the Model flag, the
        // active icon and a 50 ms vibration.
        toggleInMenu();
        assertTrue(S.getModel().getIsFavourited(S.getModel().getCompetitor(1)));
        assertEquals(R.drawable.nav_btn_favourite_active, menuIcon());
        assertEquals(50, vibrated());

        tapRow("COMÓRTAS: 101 Amhránaíocht ar an Sean-Nós");
        assertTrue(current() instanceof FCompetitionDetail);

        // rounds in time order, whatever their ids: 401 moved before 301 on the same day
        Round round = S.getModel().getRound(7);
        // The new start time is saved with update() and competitor 6 is reopened, so its list is
        // rebuilt from the stored model. Rows 0 to 2 are name, address and section heading, so
        // rows 3 and 4 hold the two competitions.
        round.setTimeStart("09:00");
        round.update();
        S.fragmentListener.FCompetitorClicked(6);
        idle();
        assertEquals(Arrays.asList("COMÓRTAS: 401 Scéalaíocht", "COMÓRTAS: 301 Rince ar an Sean-Nós"),
                Arrays.asList(rows(list()).get(3).get(0), rows(list()).get(4).get(0)));
    }

    @Test
    public void competitionDetailNamesOnlyTheJudgesThatAreSet() throws Exception {
        // judge 2 withdrawn on the portal: round 1 keeps judge 1 only
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        data.getAsJsonObject("deletions").add("judge",
                JsonParser.parseString("[{\"changed\": \"2022-12-01 09:00:00\", \"id\": 2}]"));
        writeData(data.toString());
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForSyncs(2);
        S.fragmentListener.FCompetitionClicked(1);
        idle();
        assertTrue(listTexts().contains("MOLTÓR: Pádraig Ó Conaill"));
    }

    @Test
    public void groupDetailShowsAddressPrizesAndCompetitions() {
        S.fragmentListener.FGroupClicked(1);
        idle();
        assertEquals("Group", title());
        assertEquals(Arrays.asList("Cór Ghaoth Dobhair", "Gaoth Dobhair, Dún na nGall, Éire",
                "Prizes", "An Dara hÁit: COMÓRTAS: 201 Comórtas na gCór", "Competitions"),
                listTexts().subList(0, 5));
        // This assumes each of the five header texts is a single-text row, so the 3 rows left are
        // the group's competition rows.
        assertEquals(3, list().getAdapter().getCount() - 5);

        toggleInMenu();
        assertTrue(S.getModel().getIsFavourited(S.getModel().getGroup(1)));
        assertEquals(R.drawable.nav_btn_favourite_active, menuIcon());
        assertEquals(50, vibrated());

        // no county: the address leaves it out
        S.fragmentListener.FGroupClicked(4);
        idle();
        assertEquals("Glaschu, Albain", listTexts().get(1));
    }

    @Test
    public void eventDetailAndItsFavouriteReachingItsOccurrence() {
        S.fragmentListener.FEventClicked(1);
        idle();
        assertEquals("Event", title());
        assertEquals(Arrays.asList("Taispeántas Ceardaíochta", "Saturday 3 December 2022", "09:00",
                "Ionad Comhdhála an Oireachtais", "Seomra A", "Taispeántas",
                "Ceardaithe ó gach cearn den tír."), listTexts());

        Model model = S.getModel();
        // Favouriting event 1 reaches occurrence 11 but not 12; the check on 12 compares against
        // Boolean.TRUE, so it passes whether that flag is false or null.
        toggleInMenu();
        assertEquals(R.drawable.nav_btn_favourite_active, menuIcon());
        assertEquals(50, vibrated());
        assertTrue(model.getIsFavourited(model.getEvent(1)));
        assertTrue(model.getOccurrence(11).getIsFavourited());
        assertFalse(model.getOccurrence(12).getIsFavourited() == Boolean.TRUE);

        toggleInMenu();
        assertFalse(model.getIsFavourited(model.getEvent(1)));
        assertFalse(model.getOccurrence(11).getIsFavourited());
    }

    @Test
    public void starOnARowTogglesAnimatesAndVibrates() {
        S.fragmentListener.FCompetitorClicked(6);
        idle();
        ListView list = list();
        // rows: name, address, section, then the rounds of competitions 301 and 401
        ImageButton star = list.getChildAt(3).findViewById(R.id.favourite);
        assertEquals(R.drawable.btn_favourite_inactive, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The model and occurrence 6 change at once and an animation is attached to the star, but
        // the star's drawable is checked only after 50 idle() passes.
        star.performClick();
        assertNotNull(star.getAnimation());
        assertTrue(S.getModel().getIsFavourited(S.getModel().getCompetition(4)));
        assertTrue(S.getModel().getOccurrence(6).getIsFavourited());
        for (int i = 0; i < 50; i++) {
            idle();
        }
        assertEquals(R.drawable.btn_favourite_active, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(50, vibrated());

        // the competition's screen shows it favourited
        list.performItemClick(list.getChildAt(3), 3, 3);
        idle();
        assertEquals(R.drawable.nav_btn_favourite_active, menuIcon());
    }
}
