/*
 * Sponsors drawer screen: an FScreen showing the elements stored under screen id 2, titled with
 * its drawer title. A single instance is created on first use and reused.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

public class FSponsors extends FScreen implements DrawerFragmentCallbacks {

    private static FSponsors instance;

    public static FSponsors getInstance() {
        if (instance == null) {
            instance = new FSponsors();
        }
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_sponsors);
    }


    @Override
    protected String getTitle() {
        return getDrawerTitle();
    }

    /**
     * The fixed id that FScreen.generateItems passes to getScreenElements.
     */
    @Override
    long getScreenId() {
        return 2L;
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_sponsors;
    }
}
