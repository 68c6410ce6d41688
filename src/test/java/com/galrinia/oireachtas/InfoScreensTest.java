/*
 * Covers the screens reached from the drawer (Locations and a location's detail, Videos, About and
 * Sponsors), plus the age-group filter and Twitter fragments shown directly. Rows are compared one
 * by one as joined strings, and contact rows are tapped and checked through the next intent the
 * activity started, written as its action and data URI. Image rows are checked through the URL tag
 * that androidquery's Constants.TAG_URL names on the image view, not through loaded bitmaps.
 * ItemContact's static factories are also called directly with blank and null input.
 */
package com.galrinia.oireachtas;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.androidquery.util.Constants;
import com.galrinia.core.items.ItemContact;
import com.galrinia.core.items.ItemDrawer;
import com.galrinia.ui.fragments.FFilterAgeGroup;
import com.galrinia.ui.fragments.FTwitter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Locations, videos, About and Sponsors, age groups and Twitter. */
public class InfoScreensTest extends AppTestBase {

    /** Each row's texts joined by " | ". */
    private List<String> rowTexts() {
        // Joining each row into one string keeps row boundaries, so a text that moves to another
        // row fails the comparison.
        List<String> texts = new ArrayList<>();
        for (List<String> row : rows(list())) {
            texts.add(String.join(" | ", row));
        }
        return texts;
    }

    private View row(int position) {
        // Built afresh by the adapter, so positions off screen can be read too.
        return list().getAdapter().getView(position, null, list());
    }

    /** Taps a row and returns the address of the intent it started. */
    private String tap(int position) {
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each tap
        // must start one activity, or a later tap reads the wrong intent; if none was started it
        // returns null and this line throws.
        list().performItemClick(row(position), position, position);
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    private Object imageUrl(int position) {
        // Reads the URL tag on the row's image view, not the image itself.
        return row(position).findViewById(R.id.image).getTag(Constants.TAG_URL);
    }

    private void openFromDrawer(String title) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // The entry is found by its ItemDrawer title rather than by position, and the title of
            // the opened screen must then equal it.
            if (((ItemDrawer) drawer.getAdapter().getItem(i)).getTitle().equals(title)) {
                drawer.performItemClick(null, i, i);
            }
        }
        idle();
        assertEquals(title, title());
    }

    @Test
    public void locationsListAndDetailRowsStartTheirIntents() {
        openFromDrawer("Locations");
        assertEquals(Arrays.asList("Ionad Comhdhála an Oireachtais", "Óstán na Páirce", "Halla an Phobail"),
                rowTexts());
        list().performItemClick(row(0), 0, 0);
        idle();
        assertEquals("Location", title());
        assertEquals(Arrays.asList("Ionad Comhdhála an Oireachtais", "Bóthar na Páirce, Cill Airne, Co. Chiarraí",
                "Directions", "eolas@example.org", "+353 64 555 0100", "https://www.example.org/ionad"), rowTexts());
        // Rows 2 to 5 of the detail are directions, email, phone and website, each started with
        // its own action: a geo URI with ACTION_VIEW, mailto with ACTION_SENDTO, tel with
        // ACTION_DIAL and the web address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " geo:52.0599,-9.5044?q=52.0599,-9.5044", tap(2));
        assertEquals(Intent.ACTION_SENDTO + " mailto:eolas@example.org", tap(3));
        assertEquals(Intent.ACTION_DIAL + " tel:+353 64 555 0100", tap(4));
        assertEquals(Intent.ACTION_VIEW + " https://www.example.org/ionad", tap(5));
    }

    @Test
    public void blankContactsAndPositionsMakeNoRows() {
        openFromDrawer("Locations");
        // The second location has no email row, and the third has only its name and address, with
        // no Directions row and no contact rows.
        list().performItemClick(row(1), 1, 1);
        idle();
        assertEquals(Arrays.asList("Óstán na Páirce", "Sráid an Chláir, Cill Airne, Co. Chiarraí",
                "Directions", "+353 64 555 0200", "https://www.example.org/ostan"), rowTexts());
        openFromDrawer("Locations");
        list().performItemClick(row(2), 2, 2);
        idle();
        assertEquals(Arrays.asList("Halla an Phobail", "An Phríomhshráid, Cill Airne, Co. Chiarraí"), rowTexts());

        assertNull(ItemContact.e(" "));
        assertNull(ItemContact.t("\t"));
        assertNull(ItemContact.w(null));
        assertNull(ItemContact.e("Oifig", " "));
        assertEquals("tel:1", ItemContact.t(" ", "tel:1").mTitle);
    }

    @Test
    public void videosNewestFirstAndATapOpensTheVideo() {
        openFromDrawer("Videos");
        // Each row shows a title and a duration; the thumbnail URL and the watch intent are both
        // built from the same video id.
        assertEquals(Arrays.asList("Réamhamharc ar Oireachtas 2022 | 1:45", "Sean-Nós: Babhta Ceannais 2021 | 3:21",
                "Céilí Mór 2021 | 12:05"), rowTexts());
        assertEquals("https://img.youtube.com/vi/q9ZtH4sLm0U/0.jpg", imageUrl(0));
        assertEquals(Intent.ACTION_VIEW + " https://www.youtube.com/watch?v=q9ZtH4sLm0U", tap(0));
    }

    @Test
    public void aboutAndSponsorsShowTheirStoredElements() {
        openFromDrawer("About");
        // The empty strings are image rows, which carry no text; imageUrl then checks the URL of
        // one of them.
        assertEquals(Arrays.asList("An tOireachtas",
                "Féile bhliantúil na n-ealaíon traidisiúnta Gaeilge: amhránaíocht, rince, ceol agus scéalaíocht.",
                "", "eolas@example.org", "+353 1 555 0100", "https://www.example.org/"), rowTexts());
        assertEquals("https://www.example.org/images/oireachtas.png", imageUrl(2));
        assertEquals(Intent.ACTION_SENDTO + " mailto:eolas@example.org", tap(3));

        openFromDrawer("Sponsors");
        assertEquals(Arrays.asList("Ár nUrraitheoirí", "Go raibh míle maith agaibh as bhur dtacaíocht.",
                "", "", "https://www.example.org/urraitheoiri"), rowTexts());
        assertEquals("https://www.example.org/images/urraitheoir-2.png", imageUrl(3));
    }

    @Test
    public void anImageTheServerDeletedIsLeftOut() throws Exception {
        // The JSON is edited as a string: an image deletion for id 3 is inserted at the start of
        // the deletions object. Refresh is started by calling onClickRefresh directly, and after
        // waitForSyncs(2) Sponsors has four rows, with the image that remains at position 2.
        writeData(readData().replace("\"deletions\": {",
                "\"deletions\": {\"image\": [{\"changed\": \"2022-12-01 09:00:00\", \"id\": 3}],"));
        activity.onClickRefresh();
        waitForSyncs(2);
        openFromDrawer("Sponsors");
        assertEquals(4, list().getAdapter().getCount());
        assertEquals("https://www.example.org/images/urraitheoir-1.png", imageUrl(2));
    }

    @Test
    public void ageGroupsAndTwitterOpenWhenCalled() {
        // Neither fragment is opened from the drawer here; show() puts each one on screen, and
        // Twitter's list has no rows.
        show(FFilterAgeGroup.getInstance());
        assertEquals(Arrays.asList("Faoi 12", "Faoi 18", "Daoine Fásta"), rowTexts());
        show(FTwitter.getInstance());
        assertEquals(FTwitter.getInstance(), current());
        assertEquals(0, list().getAdapter().getCount());
    }
}
