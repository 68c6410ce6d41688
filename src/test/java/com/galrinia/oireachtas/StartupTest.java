package com.galrinia.oireachtas;

import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.ui.fragments.FHome;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Start-up loads S, preloads data.json once, syncs with the portal and shows Home. */
public class StartupTest extends AppTestBase {

    @Test
    public void startUpPreloadsThenSyncsAndShowsHome() {
        assertTrue(current() instanceof FHome);
        assertTrue(S.getS().getBooleanPref("DB_PRELOADED"));
        assertEquals(0, PGS.refresh_status);
        assertEquals("2022-11-30 12:00:00", S.getS().getStringPreference("DB_TIMESTAMP"));
        // the sync brought what data.json lacks and deleted the location only data.json had
        assertEquals(7, S.getModel().getRounds().size());
        assertNull(S.getModel().getLocation(9));
        assertEquals(11, S.getS().getDrawerFragments().size());
    }
}
