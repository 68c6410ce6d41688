/*
 * Shows one location's detail as a list: title, address, map, then email, telephone and web
 * contact rows. getInstance stores the location id in the fragment arguments. onCreateView loads
 * the Location with that id from the model, and generateItems turns it into the six items in that
 * order.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.items.ItemContact;
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Location;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.items.ItemLocationMap;
import com.galrinia.ui.items.ItemTitle;

import java.util.ArrayList;

public class FLocationDetail extends PGFragment {
    private Location location;

    public static FLocationDetail getInstance(long locationId) {
        FLocationDetail fragment = new FLocationDetail();
        Bundle b = new Bundle();
        b.putLong("location_id", locationId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // generateItems dereferences location, so it must be loaded here before delegating to the
        // base class. A missing argument reads as id 0.
        location = S.getModel().getLocation(getArguments().getLong("location_id"));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getTitleId() {
        return R.string.title_location;
    }

    @Override
    protected void generateItems() {
        items = new ArrayList<>();
        addItem(new ItemTitle(location.getName()));
        addItem(ItemParagraph.p(location.getAddress()));
        addItem(ItemLocationMap.map(location));
        addItem(ItemContact.e(location.getEmail()));
        addItem(ItemContact.t(location.getTel()));
        addItem(ItemContact.w(location.getWeb()));
    }
}
