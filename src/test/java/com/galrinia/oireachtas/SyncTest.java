/*
 * Drives the menu's refresh item against the portal server and checks three outcomes. A refresh
 * with nothing new only logs that the timestamps match. A refresh after the data is edited applies
 * changes and deletions while keeping favourites. A refresh against a closed port ends with status
 * 2 and leaves the UI usable.
 */
package com.galrinia.oireachtas;

import android.view.View;

import com.galrinia.core.Model;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.ui.enums.Favouritable;
import com.galrinia.ui.fragments.FHome;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refresh from the menu against the portal server. */
public class SyncTest extends AppTestBase {

    /**
     * This is later than the preloaded DB_TIMESTAMP of 2022-11-30 12:00:00, so entries stamped
     * with it count as changed after the client's last sync.
     */
    private static final String LATER = "2022-12-01 09:00:00";

    @Test
    public void syncAppliesChangesAndDeletionsAndKeepsFavourites() throws Exception {
        Model model = S.getModel();
        // The favourite is set before any refresh so the test can check that it survives when
        // competition 1 is replaced by its renamed version.
        model.toggleIsFavourited(Favouritable.COMPETITION, 1);

        // nothing new on the server: same timestamp
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        // The count includes the start-up sync, so waiting for 2 here means this refresh has
        // finished.
        waitForSyncs(2);
        // Only this log line under the tag Singleton shows that the refresh found nothing to
        // apply.
        assertTrue(ShadowLog.getLogsForTag("Singleton").stream()
                .anyMatch(log -> log.msg.equals("timestamps match, nothing to do.")));

        // publish: competition 1 renamed with its round, video 1 deleted, location 50 added and deleted at once
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        JsonObject objects = data.getAsJsonObject("objects");
        JsonObject deletions = data.getAsJsonObject("deletions");
        JsonObject competition = objects.getAsJsonArray("competition").get(0).getAsJsonObject();
        competition.addProperty("changed", LATER);
        competition.getAsJsonObject("object").addProperty("name", "Amhránaíocht (athraithe)");
        objects.getAsJsonArray("round").get(0).getAsJsonObject().addProperty("changed", LATER);
        objects.getAsJsonArray("location").add(JsonParser.parseString(
                "{\"changed\": \"" + LATER + "\", \"object\": {\"id\": 50, \"name\": \"Puball\"}}"));
        // Location 50 is both added and deleted with the same change time, and the assertion below
        // expects it to end up absent.
        deletions.getAsJsonArray("location").add(JsonParser.parseString(
                "{\"changed\": \"" + LATER + "\", \"id\": 50}"));
        deletions.add("video", JsonParser.parseString("[{\"changed\": \"" + LATER + "\", \"id\": 1}]"));
        writeData(data.toString());

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForSyncs(3);
        // Status 0 marks a successful sync, as the start-up test also expects of
        // PGS.refresh_status.
        assertEquals(0, watcher.lastStatus);
        assertEquals("Amhránaíocht (athraithe)", model.getCompetition(1).getName());
        assertTrue(model.getIsFavourited(Favouritable.COMPETITION, 1));
        assertTrue(model.getIsFavourited(Favouritable.ROUND, 1));
        assertNull(model.getVideo(1));
        assertNull(model.getLocation(50));
        // The stored timestamp moves to the newest change time in the published data.
        assertEquals(LATER, S.getS().getStringPreference("DB_TIMESTAMP"));
    }

    @Test
    public void failingServerEndsWithStatusTwo() throws Exception {
        // Binding to port 0 and closing the socket at once yields a port with nothing listening,
        // so the app's request is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The URL ends in "/", the form the portal server setting takes.
        System.setProperty("portal.server", "http://localhost:" + closedPort + "/");
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitForSyncs(2);
        // Status 2 marks a failed sync, both in the watcher and in PGS.refresh_status.
        assertEquals(2, watcher.lastStatus);
        assertEquals(2, PGS.refresh_status);
        assertTrue(current() instanceof FHome);
        // After the failure the progress view is hidden, the refresh item is shown again, and
        // DB_TIMESTAMP keeps its preload value.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_refresh).isVisible());
        assertEquals("2022-11-30 12:00:00", S.getS().getStringPreference("DB_TIMESTAMP"));
    }
}
