package com.galrinia.ui.items;

import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Result;
import com.galrinia.oireachtas.R;

public class ItemResult extends ItemGeneric {

    Result mResult;

    private ItemKind mKind;

    /**
     * Kind 16 pairs this item with the competition result layout.
     */
    public ItemResult (Result result) {
        this.mResult = result;
        mKind = new ItemKind(16, R.layout.item_competition_result);
    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }
}
