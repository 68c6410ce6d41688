/*
 * Forwards a view click to the item's own onClick, ignoring which view was clicked.
 */
package com.galrinia.ui.listeners;

import android.view.View;

import com.galrinia.core.items.Item;

public class OnItemClickListener implements View.OnClickListener {

    Item item;


    public OnItemClickListener(final Item item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.onClick();
    }
}
