/*
 * Drawer screen for the about page, handed out as one shared instance and using the same string as
 * both its drawer entry and its screen title.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

public class FAbout extends FScreen implements DrawerFragmentCallbacks {
	/**
	 * Created on the first getInstance call and reused on every later call.
	 */
	private static FAbout instance;

	public static FAbout getInstance() {
		if (instance == null) {
			instance = new FAbout();
		}
		return instance;
	}

	@Override
	public String getDrawerTitle() {
		return getStringFromId(R.string.drawer_about);
	}

	@Override
	protected String getTitle() {
		return getDrawerTitle();
	}

	@Override
	public int getDrawerIcon() {
		return R.drawable.drawer_about;
	}

	@Override
	long getScreenId() {
		return 1;
	}
}
