/*
 * Drawer entry that supplies only a title and an icon, reading the title with getString rather
 * than getStringFromId. It overrides nothing that builds content, and a single instance is created
 * on first use and reused.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

public class FTwitter extends FFragment implements DrawerFragmentCallbacks {

    private static FTwitter instance;

    public static FTwitter getInstance() {
        if (instance == null) {
            instance = new FTwitter();
        }
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getString(R.string.drawer_twitter);
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_twittero;
    }

}
