/*
 * Singleton list fragment that shows one plain ItemGeneric row per age group name from
 * S.getModel().getAgeGroups(), in the order returned.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.data.db.model.AgeGroup;

import java.util.ArrayList;

public class FFilterAgeGroup extends PGFragment {
    private static FFilterAgeGroup instance;

    public static FFilterAgeGroup getInstance() {
        if (instance == null) instance = new FFilterAgeGroup();
        return instance;
    }

    @Override
    protected void generateItems() {
        // Starts from a new list on every call, so regenerating does not add the rows twice.
        items = new ArrayList<>();

        for(AgeGroup ag:S.getModel().getAgeGroups()){
            addItem(new ItemGeneric(ag.getName()));
        }

    }
}
