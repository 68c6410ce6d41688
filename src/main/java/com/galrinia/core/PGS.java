/*
 * Holds the app-wide state behind one SImplementation instance: the main activity and context, the
 * greenDAO session and model, the REST adapter, the event bus, the user's location and the UI
 * locale. getInstance() creates the instance by reflection, and load() must then be called with
 * the main activity before the database, model or locale are used; a repeat load() only rebinds
 * the fields that depend on the activity. Every preference helper reads and writes the default
 * SharedPreferences, which also hold the access token, locale, database timestamp and preload
 * flag. Portal responses reach the model through processPortalResponse, gated by a stored
 * timestamp.
 */
package com.galrinia.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galrinia.core.callbacks.CoreCallbacks;
import com.galrinia.core.events.LocationEvent;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.core.interfaces.KImplementation;
import com.galrinia.core.interfaces.SImplementation;
import com.galrinia.core.items.ImageHolder;
import com.galrinia.core.tasks.JSONLoaderTask;
import com.galrinia.data.db.model.DaoMaster;
import com.galrinia.data.network.api.ApiGSON;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDaoSession;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Process-wide singleton base. The live instance is created by getInstance() by loading
 * com.galrinia.core.S by name, so a subclass must provide setupListeners() and
 * setupDrawerFragments().
 */
public class PGS implements SImplementation {
    /**
     * Static so that the anonymous interceptor and the static getters can reach the live object;
     * the token methods go through it rather than this.
     */
    protected static SImplementation instance;
    private static final String TAG = "Singleton";
    /**
     * Created once in setupDao and handed to the model; transient keeps it out of Java
     * serialization of this object.
     */
    protected transient AbstractDaoSession mDaoSession;
    protected Context mContext;
    /**
     * When set, the static getContext() returns this activity instead of the application context.
     */
    protected CoreMainActivity mMainActivity;
    public List<DrawerFragmentCallbacks> drawerFragments;
    /* Activity/Fragment callbacks */
    public static CoreCallbacks coreListener;
    /**
     * Rebuilt from the main activity on every load(), repeat calls included.
     */
    public D d;
    /* Network and REST */
    private static RestAdapter restAdapter;
    /* bus */
    public EventBus bus;
    /* Locations */
    public static PGLocation pglocation;
    /**
     * Static cache filled either by the PGLocation callback or by a LocationEvent from the bus;
     * once non-null, getUserLocation returns it without a new lookup.
     */
    public static Location userLocation;
    /* Data object with CRUD operations */
    public ModelCore model;
    public static int refresh_status;
    /* Localisation */
    public String mLocale = "en";
    /**
     * Set only at the end of a full load(); once true, later calls skip creating K, DAO setup,
     * drawer setup and the JSON preload.
     */
    public boolean mIsLoaded = false;
    /**
     * Guards setupDao so the database is opened and the model created at most once.
     */
    public boolean mIsDaoLoaded = false;

    /**
     * Only the default bus is fetched here; this object is registered lazily in getUserLocation,
     * so onEvent receives nothing before then.
     */
    public PGS() {
        // init bus object
        bus  = EventBus.getDefault();
    }
    /**
     * The initialisation here is kept separate from the constructor.
     */
    public void load(CoreMainActivity mainActivity) {
        // Repeat path for a new activity: it refreshes the activity, listener, context and D, but
        // setupListeners is not rerun here.
        if (mIsLoaded) {
            mMainActivity = mainActivity;
            coreListener = mainActivity;
            this.setContext(mainActivity);
            d = new D(mMainActivity);
            return;
        }
        try {
            // K is loaded by name in the same way as S; a failure aborts load() before
            // mMainActivity or any other state is set.
            PGK.k = (KImplementation) Class.forName("com.galrinia.core.K").newInstance();
            Log.i(TAG, "PGK.k initialised");
        } catch (Exception e) {
            Log.e(TAG, "Could not instantiate K singleton");
            throw new RuntimeException(e);
        }
        mMainActivity = mainActivity;
        coreListener = mainActivity;
        // first create listeners, context and log
        this.setupListeners();
        this.setContext(mMainActivity);
        d = new D(mMainActivity);
        // Reads the stored "locale" preference, falling back to getDefaultLocale(); setLocale
        // writes it back and calls coreListener.langSwitched().
        setLocale(getStringPreference("locale", getDefaultLocale()));
        // API
        this.setupDao();
        // members
        this.setupDrawerFragments();
        // generic data
        if(this.getBooleanPref("DB_PRELOADED") != true) {
            try {
                Log.i(TAG, "pre-loading from data.json");
                // getBooleanPref returns false for a missing key, so a first install always takes
                // this branch and preloads with the PortalModels class.
                new JSONLoaderTask(Class.forName("com.galrinia.data.network.api.PortalModels")).execute();
            } catch (Exception e) {
                Log.e(TAG, "Couldn't load JSON file.");
                throw new RuntimeException(e);
            }
        } else {
            Log.i(TAG, "data.json has been previously loaded");
        }
        // Reached only if every step above succeeded; an exception leaves it false, so the next
        // load() retries the whole sequence, while setupDao still returns early if it had already
        // finished.
        mIsLoaded = true;
        return;
    }
    public void setupDao() {
        Log.d(TAG, "setupDao");
        if (mIsDaoLoaded) {
            return;
        }
        try {
            // Opens or creates the named SQLite file on the current context, which is the activity
            // once load() has set it; any failure here or in building Model is fatal.
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(this.getContext(),
                    "data_2022.sqlite",
                    null).getWritableDatabase();
            mDaoSession = new DaoMaster(db).newSession();
            model = new Model();
        }
        catch (Exception e) {
            Log.e(TAG, "Fatal: failed to setup database.\n" + e.getMessage());
            throw new RuntimeException(e);
        }
        // The model is attached to the session only after the try block succeeds.
        model.setDaoSession(mDaoSession);
        mIsDaoLoaded = true;
    }
    /**
     * Access token, stored as a string preference through the static instance.
     */
    public void setAccessToken(String value) {
        instance.setStringPreference("API_OAUTH_ACCESS_TOKEN", value);
    }
    public String getAccessToken() {
        return instance.getStringPreference("API_OAUTH_ACCESS_TOKEN");
    }
    public void clearAccessToken() {
        // Putting a null string removes the key, so getAccessToken returns null afterwards and
        // getIsLoggedIn becomes false.
        instance.setStringPreference("API_OAUTH_ACCESS_TOKEN", null);
    }
    public boolean getIsLoggedIn() {
        // Login is inferred only from a stored token being present; S overrides this and returns
        // false.
        return (instance.getAccessToken() != null);
    }
    /**
     * REST client
     */
    public static RestAdapter getRestAdapter() {
        // Built lazily once and cached in a static; resetRestAdapter() clears it so the next call
        // rebuilds with the current server from PGK.k.
        if (restAdapter == null) {
            RequestInterceptor requestInterceptor = new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    // The token is read on each request, so one stored after the adapter is built
                    // is still sent; with no token neither header is added.
                    String accessToken = PGS.instance.getAccessToken();
                    if (accessToken == null) {
                        return;
                    }
                    request.addHeader ("Authorization", "Bearer " + accessToken);
                    request.addHeader ("X-Requested-With", "XMLHttpRequest");
                }
            };
            // Anonymous subclass with no overrides, wrapping the shared Gson from ApiGSON.
            GsonConverter customGsonConverter  = new GsonConverter(ApiGSON.getGson()) {
            };
            // PGK.k must already be set by load() before the first call.
            restAdapter = new RestAdapter.Builder().setEndpoint(PGK.k.getServer())
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setRequestInterceptor(requestInterceptor)
                    .setConverter(customGsonConverter)
                    .build();
        }
        return restAdapter;
    }
    public static void resetRestAdapter() {
        restAdapter = null;
    }
    
    /**
     * Context
     */
    protected void setContext( final Context context) {
        mContext = context;
    }
    /**
     * Static: returns the instance's main activity when both exist, otherwise PGApplication's
     * context; mContext is not consulted.
     */
    public static Context getContext() {
        boolean hasInstance = (instance != null);
        boolean hasActivity = ((hasInstance) && (instance.getMainActivity() != null));
        return (hasInstance && (hasActivity)) ? instance.getMainActivity() : PGApplication.getAppContext();
    }
    /**
     * Returns mContext's application context only when the instance has a main activity and
     * mContext is set, else PGApplication's context, so the preference helpers work even before
     * load().
     */
    protected Context getAppContext() {
        boolean hasInstance = (instance != null);
        boolean hasActivity = ((hasInstance) && (instance.getMainActivity() != null));
        boolean hasContext = ((hasActivity) && (mContext != null));
        return (hasInstance && (hasActivity) && (hasContext)) ? mContext.getApplicationContext() : PGApplication.getAppContext();
    }
    @Override
    public CoreMainActivity getMainActivity() {
        return mMainActivity;
    }
    /**
     * Any reflection failure while creating S is rethrown as a RuntimeException.
     */
    public static SImplementation getInstance() {
        if (instance == null) {
            Log.d(TAG, "create instance");
            try {
                instance = (SImplementation) Class.forName("com.galrinia.core.S").newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }
    /* This will get a common preference */
    public String getStringPreference(final String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        // A missing key yields null.
        return prefs.getString(key, null);
    }
    public String getStringPreference(final String key, final String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        return prefs.getString(key, defaultValue);
    }
    public void setStringPreference(final String key, final String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        // apply() writes to disk in the background, but the new value is visible to readers at
        // once.
        prefsEditor.apply();
    }

    /* Resources */
    public static String getString(final int resource) {
        // Resolves through the static getContext(), so once loaded the activity's resources and
        // locale apply.
        return getContext().getString(resource);
    }

    /* This will set/get a bool preference */
    public void setBooleanPref(final String key, final boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }
    public boolean getBooleanPref(final String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }
    /* This will set/get a long preference */
    public void setLongPref(final String key, final long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }
    public long getLongPref(final String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }
    /* This will set/get an int preference */
    public void setIntPreference(final String key, final int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }
    public int getIntPreferences(final String key, final int defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getAppContext());
        return prefs.getInt(key, defaultValue);
    }
    /*
    * Database
    */
    // compare timestamps
    boolean compareTimestamp(final String serverTimestamp) {
        // A null timestamp counts as not matching, so processPortalResponse still parses the data.
        if (serverTimestamp == null) {
            return false;
        }
        // get our set timestamp
        // set default
        String ourTimestamp = getStringPreference("DB_TIMESTAMP", "2013-10-31 00:00:00");
        // Exact string equality: any difference counts as changed, whether the server value is
        // older or newer, and an unset DB_TIMESTAMP is compared against the fixed default.
        return (serverTimestamp.compareTo(ourTimestamp) == 0);
    }
    /**
     * Listeners
     */
    protected void setupListeners() {
        // Base hook that always throws; S supplies the real one, and load() calls it only on the
        // first full load.
        Log.e(TAG, "Fatal: setupListeners not implemented by subclass.");
        throw new RuntimeException();
    }
    /*
     * Drawer nav
     */
    protected void setupDrawerFragments() {
        Log.e(TAG, "Fatal: setupDrawerFragments not implemented by subclass.");
        throw new RuntimeException();
    }
    public List<DrawerFragmentCallbacks> getDrawerFragments() {
        // A null or empty list returns null, which disables the drawer.
        if (drawerFragments == null || drawerFragments.size() == 0) {
            Log.e(TAG, "Disabling drawer: drawerFragments must be greater than zero.");
            return null;
        }
        return drawerFragments;
    }
    /*
     * Location
     */
    public Location getUserLocation() {
        // have we got one?
        if (userLocation != null) {
            return userLocation;
        }
        // a lookup is already running so leave alone
        if (pglocation != null) {
            // pglocation is never cleared here, so after the first lookup starts this returns null
            // until a location arrives.
            return null;
        }
        // start trying to listen to the location bus.
        bus.register(this);
        // The registration just above lets onEvent receive LocationEvents; this method returns
        // null here, and the result appears only on a later call once gotLocation or onEvent has
        // filled userLocation.
        pglocation = new PGLocation();
        pglocation.getLocation(getContext(), new PGLocation.LocationResult(){
            @Override
            public void gotLocation(Location location){
                //Got the location!
                PGS.userLocation = location;
            }
            public void gpsDisabled () {
                // noop
            }
        });
        return null;
    }
    /**
     * Parses a portal response into the model unless its timestamp matches the stored one.
     */
    public void processPortalResponse(Object data) {
        try {
            // Checked first, so a missing model fails before any reflection.
            if (model == null) {
                throw new IllegalStateException("Model is null");
            }
            // must have timestamp
            Class<?> cls = Class.forName("com.galrinia.data.network.api.PortalModels");
            // getDeclaredField throws NoSuchFieldException if the class lacks the field.
            Field field_timestamp = cls.getDeclaredField("timestamp");
            // The field is read without setAccessible(), so it must be accessible from here. Data
            // of another class throws, and the exception is passed on.
            String ts = (String) field_timestamp.get(data);
            // compare
            if (!compareTimestamp(ts)) {
                Log.v(TAG, "current DB Timestamp: " + this.getStringPreference("DB_TIMESTAMP"));
                Log.v(TAG, "response Timestamp: " + ts);
                // Parsing happens before the timestamp is saved, so if it throws, DB_TIMESTAMP
                // keeps its old value and the next response is parsed again; e.g. stored "A" and
                // received "B" parses and stores "B", then a later "B" is skipped.
                this.model.parsePortalResponse(data);
                // A null ts still leads to parsing, but nothing is stored.
                if (ts != null) {
                    setStringPreference("DB_TIMESTAMP", ts);
                }
            } else {
                Log.i(TAG, "timestamps match, nothing to do.");
            }
        }
        catch (Exception e) {
            // Every failure, including a null model, is logged and passed on to the caller, which
            // reports it; the stored timestamp is left unchanged.
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
    // on response listener
    public void onEvent(LocationEvent event) {
        // Delivered by EventBus once getUserLocation has registered this object; it overwrites any
        // cached location.
        PGS.userLocation = event.getLocation();
    }
    
    /**
     * IMAGES
     */
    public ImageHolder getImageForId(String strId) {
        if (strId == null) {
            return null;
        }
        // Long.valueOf throws NumberFormatException for a non-numeric id, and model must already
        // be set by setupDao.
        return model.getImage(Long.valueOf(strId));
    }

    /**
     * Localisation
     */
    public void switchLang() {
        // Toggles between "ga" and "en"; any locale other than "ga" switches to "ga".
        setLocale (this.getIsGa() ? "en" : "ga");
    }
    public boolean getIsGa () {
        // mLocale starts as "en" and setLocale assigns it, so this reload from preferences runs
        // only after it has been set to null.
        if (mLocale == null) {
            mLocale = this.getStringPreference("locale", this.getDefaultLocale());
        }
        return (mLocale.equals("ga"));
    }
    public void setLocale(String lang) {
        this.setStringPreference("locale", lang);
        this.mLocale = lang;
        // Needs mContext and coreListener, so it must not run before load() has set them.
        Resources res = mContext.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(mLocale);
        res.updateConfiguration(conf, dm);
        // Lets the activity refresh its text after the configuration change.
        coreListener.langSwitched();
    }
    public String lang(final String en, final String ga) {
        // prefer the current language, fall back to the other one if missing
        if (en == null && ga == null) {
            return null;
        }
        // In Irish with ga null and en "Hello", the result is "Hello"; in English with en null, ga
        // is returned.
        return ((getIsGa()) ? ((ga != null) ? ga : en) : ((en == null) ? ga : en));
    }

    public String getDefaultLocale () {
        // Fixed fallback used when no "locale" preference exists.
        return "en";
    }
}
