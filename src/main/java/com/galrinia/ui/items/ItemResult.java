package com.galrinia.ui.items;

import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Result;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.helpers.HCompetition;

public class ItemResult extends ItemGeneric {

    Result mResult;

    /**
     * Kind 16 pairs this item with the competition result layout. The title is the rank and the
     * competition's numbered name.
     */
    public ItemResult (Result result) {
        this.mResult = result;
        mTitle = result.getRankDescription() + ": " + HCompetition.INSTANCE.getNumberedName(S.getModel().getCompetition(result.getCompetitionId()));
        mKind = new ItemKind(16, R.layout.item_competition_result);
    }

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }
}
