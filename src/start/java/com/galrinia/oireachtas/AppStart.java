package com.galrinia.oireachtas;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrinia.core.PGS;
import com.galrinia.core.events.RefreshEvent;
import com.galrinia.stubs.PortalServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (`mvn -B test -Pstart`): the stub portal server on loopback,
 * then OireachtasApp and MainActivity in Robolectric with the server setting pointed at it. It
 * lets start-up run (data.json preload, then the portal sync) and prints what a person would see.
 * It asserts nothing; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Counts the RefreshEvents posted at the end of each sync; registered last, after the screens. */
    public static class SyncWatcher {
        public volatile int syncs;
        public volatile int lastStatus = -1;

        public void onEvent(RefreshEvent event) {
            // status 1 is posted when a refresh starts, not at its end
            if (event.getRefreshStatus() != 1) {
                lastStatus = event.getRefreshStatus();
                syncs++;
            }
        }
    }

    @Test
    public void start() throws Exception {
        PortalServer server = new PortalServer(new File("stubs/portal/portal-data.json"));
        server.start(0);
        System.setProperty("portal.server", server.url());
        SyncWatcher watcher = new SyncWatcher();
        EventBus.getDefault().register(watcher, -1);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 300 && watcher.syncs == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== Portal server: " + server.url() + " (sync status " + PGS.refresh_status
                    + ", data as of " + PGS.getInstance().getStringPreference("DB_TIMESTAMP") + ")");
            System.out.println("== Action bar: " + activity.getActionBar().getTitle());
            System.out.println("== Screen:");
            for (String text : texts(activity.findViewById(R.id.content_frame))) {
                System.out.println("   " + text);
            }
            System.out.println("== Drawer:");
            ListView drawer = activity.findViewById(R.id.left_drawer);
            for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
                for (String text : texts(drawer.getAdapter().getView(i, null, drawer))) {
                    System.out.println("   " + text);
                }
            }
        } finally {
            EventBus.getDefault().unregister(watcher);
            server.stop();
        }
    }

    /** The texts of the shown views under `view`, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
