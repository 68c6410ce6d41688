/*
 * Opens the navigation drawer through the home menu item and then taps each of its entries in
 * turn. For each entry the test checks the row's title, its left compound drawable against the
 * drawer fragment's icon, that the fragment shown is the same instance S holds for that entry, the
 * action-bar title, and that a FirebaseAnalytics view_screen log names the fragment class.
 * settle() moves the DrawerLayout's slide forward by hand before its open state is read.
 */
package com.galrinia.oireachtas;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.galrinia.core.S;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's 11 screens, each opened with its title and logged on resume. */
public class DrawerTest extends AppTestBase {

    @Test
    public void homeButtonOpensDrawerAndEachEntryItsScreen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView list = activity.findViewById(R.id.left_drawer);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(list));

        String[] titles = {"Home", "Results", "Programme", "Favourites", "Events", "Competitions",
                "Competitors", "Locations", "Videos", "Sponsors", "About"};
        List<DrawerFragmentCallbacks> screens = S.getS().getDrawerFragments();
        assertEquals(11, list.getAdapter().getCount());
        // Home last, so that it is opened from another screen
        for (int n = 1; n <= 11; n++) {
            // n runs from 1 to 11, so i runs from 1 to 10 and then 0, and Home at index 0 is
            // tapped last.
            int i = n % 11;
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
            assertEquals(titles[i], row.getText().toString());
            assertEquals(screens.get(i).getDrawerIcon(),
                    shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
            // Clearing the log before each tap makes get(0) the line for this screen and not for
            // an earlier one.
            ShadowLog.clear();
            shadowOf(list).performItemClick(i);
            idle();
            assertSame(screens.get(i), current());
            // Home's title is the app name, not its drawer title.
            assertEquals(i == 0 ? "Oireachtas" : titles[i], title());
            String log = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
            assertTrue(log, log.startsWith("view_screen screen_class=" + current().getClass().getSimpleName()));
        }
        // After the last tap the drawer is closed once its slide has run.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(list));
    }

    /** Lets the drawer slide: it moves as it is drawn, which Robolectric does not do. */
    private static void settle(DrawerLayout drawer) {
        // Forty rounds of 20 ms give 800 ms of main-looper time, and each round calls
        // computeScroll first so the drawer moves its slide on.
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
