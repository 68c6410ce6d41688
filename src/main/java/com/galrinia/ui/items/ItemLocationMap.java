/*
 * A "Directions" detail row holding a latitude and longitude. It is built through map, which gives
 * no row for a location without both coordinates. A tap passes the pair to the core listener.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Location;
import com.galrinia.oireachtas.R;

/**
 * A "Directions" row for a location's position.
 */
public class ItemLocationMap extends ItemGeneric {

    private double mLat;
    private double mLon;

    /**
     * Private, so every instance comes from map with both coordinates present.
     */
    private ItemLocationMap(double lat, double lon) {
        mLat = lat;
        mLon = lon;
        mTitle = PGS.getString(R.string.directions);
        mKind = new ItemKind(18, R.layout.item_detail);
    }

    /**
     * Returns null when the location has no latitude or longitude, so callers must skip null rows.
     */
    public static Item map(Location location) {
        // The coordinates are checked for null before they are unboxed into the doubles, which
        // would otherwise throw.
        if (location.getLatitude() == null || location.getLongitude() == null) {
            return null;
        }
        return new ItemLocationMap(location.getLatitude(), location.getLongitude());
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        // Hides the body text, so the row shows only its title.
        aq.id(R.id.tv_name).gone();
        return holder;
    }

    @Override
    public void onClick() {
        // The stored latitude and longitude are passed to the core listener's directions handler.
        PGS.coreListener.onClickDirections(mLat, mLon);
    }
}
