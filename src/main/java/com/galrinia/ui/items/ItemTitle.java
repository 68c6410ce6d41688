/*
 * A list row holding only the given heading text, with kind 14 tied to the title layout.
 */
package com.galrinia.ui.items;

import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.oireachtas.R;

public class ItemTitle extends ItemGeneric {

    public ItemTitle(String title) {
        mTitle = title;
        mKind = new ItemKind(14, R.layout.item_title);
    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }
}
