/*
 * Concrete singleton that PGS.getInstance() creates by name: it gives typed static access to the
 * instance, its Model and its D, and fills in the two hooks PGS.load() requires. setupListeners
 * binds both listener statics to the main activity, and setupDrawerFragments builds the ordered
 * drawer list.
 */
package com.galrinia.core;

import com.galrinia.oireachtas.MainActivity;
import com.galrinia.ui.fragments.FAbout;
import com.galrinia.ui.fragments.FCompetitions;
import com.galrinia.ui.fragments.FCompetitors;
import com.galrinia.ui.fragments.FEvents;
import com.galrinia.ui.fragments.FFavourites;
import com.galrinia.ui.fragments.FHome;
import com.galrinia.ui.fragments.FLocations;
import com.galrinia.ui.fragments.FProgramme;
import com.galrinia.ui.fragments.FResults;
import com.galrinia.ui.fragments.FSponsors;
import com.galrinia.ui.fragments.FVideos;
import com.galrinia.ui.interfaces.ActivityCallbacks;
import com.galrinia.ui.interfaces.FragmentCallbacks;

import java.util.ArrayList;

public class S extends PGS {
    public static ActivityCallbacks activityListener;
    public static FragmentCallbacks fragmentListener;
    public static S s;

    public S() {}

    // typed access to the singleton instance
    public static S getS() {
        // The cast holds because getInstance() creates an S.
        return (S) PGS.getInstance();
    }
    // Type cast to object
    public static Model getModel() {
        // Assumes setupDao built a Model; it is null until load() has run.
        return (Model)getS().model;
    }

    public static D getD() {
        return getS().d;
    }

    /**
     * Overrides
     */
    protected void setupListeners() {
        // Both statics hold the same activity; a main activity that is not a MainActivity throws
        // ClassCastException during the first load().
        this.activityListener = (MainActivity)this.mMainActivity;
        this.fragmentListener = (MainActivity)this.mMainActivity;
    }
    protected void setupDrawerFragments() {
        // Insertion order here is the drawer order, eleven entries, each taken from the fragment's
        // getInstance().
        drawerFragments = new ArrayList<>();
        drawerFragments.add(FHome.getInstance());
        drawerFragments.add(FResults.getInstance());
        drawerFragments.add(FProgramme.getInstance());
        drawerFragments.add(FFavourites.getInstance());
        drawerFragments.add(FEvents.getInstance());
        drawerFragments.add(FCompetitions.getInstance());
        drawerFragments.add(FCompetitors.getInstance());
        drawerFragments.add(FLocations.getInstance());
        drawerFragments.add(FVideos.getInstance());
        drawerFragments.add(FSponsors.getInstance());
        drawerFragments.add(FAbout.getInstance());
    }
    /**
     * Always false, whatever token is stored.
     */
    public boolean getIsLoggedIn() { return false; }
}
