package com.galrinia.oireachtas;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.stubs.PortalServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its start does: the stub portal server (on a copy of its data file, which a
 * test may change), the server setting pointed at it, MainActivity launched, start-up sync waited
 * for. The app keeps process-wide singletons, so each test begins with them cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected PortalServer server;
    protected File dataFile;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected final AppStart.SyncWatcher watcher = new AppStart.SyncWatcher();

    @Before
    public void startApp() throws Exception {
        clearSingletons();
        dataFile = File.createTempFile("portal-data", ".json");
        Files.copy(new File("stubs/portal/portal-data.json").toPath(), dataFile.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new PortalServer(dataFile);
        server.start(0);
        System.setProperty("portal.server", server.url());
        // told last, once the screens have handled the sync's end on the task's thread
        EventBus.getDefault().register(watcher, -1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForSyncs(1);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(watcher);
        server.stop();
        dataFile.delete();
    }

    /** Runs the main looper and the background tasks until `count` syncs in all have ended. */
    protected void waitForSyncs(int count) throws InterruptedException {
        for (int i = 0; i < 400 && watcher.syncs < count; i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
        assertTrue("sync did not end", watcher.syncs >= count);
    }

    /** Runs what is due on the main looper, then lets a frame pass so the views are laid out. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Shows a screen as the app does and returns it once laid out. */
    protected <T extends Fragment> T show(T fragment) {
        activity.replaceFragment(fragment);
        idle();
        return fragment;
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected String title() {
        return String.valueOf(activity.getActionBar().getTitle());
    }

    protected static List<String> texts(View view) {
        return AppStart.texts(view);
    }

    /** The texts of the current screen. */
    protected List<String> screenTexts() {
        return texts(activity.findViewById(R.id.content_frame));
    }

    /** The list of the current screen. */
    protected ListView list() {
        return current().getView().findViewById(R.id.lsItems);
    }

    /** Every row of a list, rendered through its adapter (not only the rows on screen). */
    protected static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** Writes the data file the stub server reads on its next request. */
    protected void writeData(String json) throws IOException {
        Files.write(dataFile.toPath(), json.getBytes("UTF-8"));
    }

    protected String readData() throws IOException {
        return new String(Files.readAllBytes(dataFile.toPath()), "UTF-8");
    }

    /** The app keeps singletons in static fields; a new test starts with none of them. */
    private static void clearSingletons() throws Exception {
        String[] fragments = {"FAbout", "FCompetitions", "FCompetitorList", "FCompetitors", "FEvents",
                "FFavourites", "FFilterAgeGroup", "FGroupList", "FHome", "FLocations", "FProgramme",
                "FResults", "FSponsors", "FTwitter", "FVideos"};
        for (String name : fragments) {
            setStatic(Class.forName("com.galrinia.ui.fragments." + name), "instance", null);
        }
        setStatic(PGS.class, "instance", null);
        setStatic(PGS.class, "restAdapter", null);
        setStatic(PGS.class, "pglocation", null);
        setStatic(PGS.class, "userLocation", null);
        setStatic(PGS.class, "refresh_status", 0);
        setStatic(S.class, "fragmentListener", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        if (Modifier.isStatic(field.getModifiers())) {
            field.set(null, value);
        }
    }
}
