/*
 * Lists every location from S.getModel().getLocations() as one ItemLocation row each, in the order
 * the model returns them. It also serves as a drawer entry whose screen title is the drawer title.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.S;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.data.db.model.Location;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemLocation;

import java.util.ArrayList;
import java.util.List;

public class FLocations extends FFragment implements DrawerFragmentCallbacks {

    private static FLocations instance;

    public static FLocations getInstance() {
        if (instance == null) {
            instance = new FLocations();
        }
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_locations);
    }

    @Override
    protected String getTitle() {
        return getDrawerTitle();
    }

    @Override
    protected void generateItems() {
        items = new ArrayList<>();

        List<Location> locations = S.getModel().getLocations();

        // An empty list from the model leaves items empty, giving a screen with no rows.
        for (Location location : locations) {
            addItem(new ItemLocation(location));
        }
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_locations;
    }
}
