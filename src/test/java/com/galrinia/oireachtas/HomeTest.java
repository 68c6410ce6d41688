/*
 * Exercises the Home screen: each of six buttons opens its fragment class and logs an action_ui
 * analytics event, the Ken Burns view changes its top image over time, and the refresh menu item
 * shows a spinner and swaps menu items while a sync runs. The button test goes back to Home with
 * onBackPressed after each button, so every pass of the loop starts on FHome. The refresh test
 * keeps a blocking task on AsyncTask.SERIAL_EXECUTOR, so the running state can be seen before the
 * task is released.
 */
package com.galrinia.oireachtas;

import android.os.AsyncTask;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrinia.ui.fragments.FCompetitions;
import com.galrinia.ui.fragments.FCompetitors;
import com.galrinia.ui.fragments.FEvents;
import com.galrinia.ui.fragments.FFavourites;
import com.galrinia.ui.fragments.FHome;
import com.galrinia.ui.fragments.FProgramme;
import com.galrinia.ui.fragments.FResults;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's buttons, spinner, slideshow and menu refresh. */
public class HomeTest extends AppTestBase {

    @Test
    public void buttonsOpenTheirScreensAndLogActionUi() {
        // Each row holds a view id, the fragment class it must open and the item_name its
        // analytics line must carry; screen_name is the same for all rows because every click
        // comes from Home.
        Object[][] buttons = {
                {R.id.btn_programme, FProgramme.class, "view_programme"},
                {R.id.btn_results, FResults.class, "view_results"},
                {R.id.btn_favourites, FFavourites.class, "view_favourites"},
                {R.id.btn_competitions, FCompetitions.class, "view_competitions"},
                {R.id.btn_events, FEvents.class, "view_events"},
                {R.id.btn_competitors, FCompetitors.class, "view_competitors"}};
        for (Object[] button : buttons) {
            // Checks that the last back press reached Home, so a wrong start shows up here and not
            // as a wrong screen later.
            assertTrue(current() instanceof FHome);
            ShadowLog.clear();
            activity.findViewById((Integer) button[0]).performClick();
            idle();
            assertEquals(button[1], current().getClass());
            // The log was cleared just before the click, so get(0) is the action_ui line of this
            // button.
            String log = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
            assertTrue(log, log.startsWith("action_ui ") && log.contains("item_name=" + button[2])
                    && log.contains("screen_name=Baile"));
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void kenBurnsShowsTheKenImagesInTurn() {
        ViewGroup kenBurns = activity.findViewById(R.id.kenBurns);
        // The top image starts as ken_3, and after 6 seconds of main-looper time ken_2 has taken
        // its place.
        assertEquals(R.drawable.ken_3, shownImage(kenBurns));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.ken_2, shownImage(kenBurns));
    }

    /** The image on top (the last child). */
    private static int shownImage(ViewGroup kenBurns) {
        // A ViewGroup draws its last child on top, so that child holds the image that is seen.
        ImageView top = (ImageView) kenBurns.getChildAt(kenBurns.getChildCount() - 1);
        return shadowOf(top.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuRefreshShowsTheSpinnerUntilTheSyncEnds() throws Exception {
        View spinner = activity.findViewById(R.id.progress);
        assertEquals(View.GONE, spinner.getVisibility());
        // hold the sync in the task queue so its running state can be seen
        CountDownLatch hold = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so while this task waits on the latch nothing
        // queued on that executor after it can start.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Wrapped unchecked because a Runnable cannot throw a checked exception.
                throw new RuntimeException(e);
            }
        });
        try {
            shadowOf(activity).clickMenuItem(R.id.action_refresh);
            idle();
            Menu menu = shadowOf(activity).getOptionsMenu();
            assertEquals(View.VISIBLE, spinner.getVisibility());
            assertFalse(menu.findItem(R.id.action_refresh).isVisible());
            assertTrue(menu.findItem(R.id.action_progress).isVisible());
        } finally {
            // Counting down in finally releases the executor even if an assertion fails, so it is
            // not left blocked.
            hold.countDown();
        }
        // Once the held task is released and the syncs have ended, the spinner is hidden and
        // refresh takes the place of the progress item again.
        waitForSyncs(2);
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        assertFalse(menu.findItem(R.id.action_progress).isVisible());
    }
}
