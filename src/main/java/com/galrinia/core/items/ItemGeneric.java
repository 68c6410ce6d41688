/*
 * Basic row that shows a title in tv_title of its kind's layout and ignores clicks. ItemContact
 * builds on it.
 */
package com.galrinia.core.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.oireachtas.R;

public class ItemGeneric implements Item {

    public String mTitle;
    public ItemKind mKind;

    /**
     * Uses the fallback ItemKind, code 4 with the generic layout.
     */
    public ItemGeneric(String title) {
        mTitle = title;
        mKind = new ItemKind();
    }

    public ItemGeneric(String title, ItemKind kind) {
        mTitle = title;
        mKind = kind;
    }

    /**
     * Leaves mTitle and mKind null; a subclass must set mKind before render, which inflates its
     * layout.
     */
    public ItemGeneric() {

    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }

    @Override
    public View render(View view) {
        View holder = view;
        if (holder == null) {
            LayoutInflater i = LayoutInflater.from(PGS.getContext());
            holder = i.inflate(mKind.getLayout(), null);
        }
        AQuery aq = new AQuery(holder);

        aq.id(R.id.tv_title).text(mTitle);
        return holder;
    }

    @Override
    public void onClick() {
        //do nothing
    }
}
