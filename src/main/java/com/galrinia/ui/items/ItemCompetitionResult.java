package com.galrinia.ui.items;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemKind;
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Competition;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.helpers.HCompetition;

/**
 * A competition with its results, shown as the detail screens show them.
 */
public class ItemCompetitionResult implements Item {

    private Competition mCompetition;
    private ItemKind mKind;

    public ItemCompetitionResult(Competition competition) {
        mCompetition = competition;
        mKind = new ItemKind(3, R.layout.item_detail);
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

        int color = PGS.getContext().getResources().getColor(R.color.item_p_bold);
        aq.id(R.id.tv_title).text(HCompetition.INSTANCE.getNumberedName(mCompetition));
        aq.id(R.id.tv_name).text(Html.fromHtml(ItemParagraph.formatHTML(HCompetition.INSTANCE.getResults(mCompetition).trim(), color)));
        return holder;
    }

    @Override
    public void onClick() {
        S.fragmentListener.FCompetitionClicked(mCompetition.getId());
    }
}
