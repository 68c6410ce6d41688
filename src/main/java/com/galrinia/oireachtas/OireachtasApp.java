/*
 * Application class that wraps the base application's initialization in debug log lines marking
 * its start and its successful end.
 */
package com.galrinia.oireachtas;

import android.app.Application;
import android.util.Log;

import com.galrinia.core.PGApplication;

public class OireachtasApp extends PGApplication {

	/**
	 * The tag comes from android.app.Application rather than this subclass, so these entries are
	 * logged under "Application".
	 */
	private static final String LOG_TAG = Application.class.getSimpleName();

	public OireachtasApp() {
		super();
	}

	/**
	 * Logs the start and end of the base application initialization.
	 */
	@Override
	public void onCreate() {
		Log.d(LOG_TAG, "Application.onCreate - Initializing application...");
		super.onCreate();
		Log.d(LOG_TAG, "Application.onCreate - Application initialized OK");
	}
}
