/*
 * Contract for the services the core item classes rely on from the app. It covers access-token
 * storage and login state, typed key-value preferences, the drawer fragment list, language
 * switching, the user's location, the main activity, portal responses and image lookup by id.
 */
package com.galrinia.core.interfaces;

import android.location.Location;

import com.galrinia.core.CoreMainActivity;
import com.galrinia.core.items.ImageHolder;

import java.util.List;

public interface SImplementation {
	
	//Auth
	public void setAccessToken(String token);
	public String getAccessToken();
	public boolean getIsLoggedIn();
    public void clearAccessToken();
	
	//Prefs
	public void setStringPreference(String key, String value);
	public String getStringPreference(String key);
	public String getStringPreference(String key, String defaultValue);
	public int getIntPreferences(String key, int defaultValue);
	public void setIntPreference(String key, int value);
    public void setBooleanPref(String key, boolean value);
    public boolean getBooleanPref(String key);
    public long getLongPref(String key);
    public void setLongPref(String key, long value);
	
	//Core
	public List<DrawerFragmentCallbacks> getDrawerFragments();
	public String lang(String en, String ga);
	public void setupDao();
	public String getDefaultLocale();

    public Location getUserLocation();
	
	//Misc
	public boolean getIsGa();
	public CoreMainActivity getMainActivity();
    public void processPortalResponse(Object jsonObj);
    public void switchLang();
    public ImageHolder getImageForId(String id);
}
