/*
 * A list row for one competition, titled with its numbered name. The body is the results text from
 * HCompetition, with its bold tags coloured and turned into styled text. A tap opens the
 * competition.
 */
package com.galrinia.ui.items;

import android.text.Html;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.core.items.ItemParagraph;
import com.galrinia.data.db.model.Competition;
import com.galrinia.oireachtas.R;
import com.galrinia.ui.helpers.HCompetition;

/**
 * A competition with its results, shown as the detail screens show them.
 */
public class ItemCompetitionResult extends ItemGeneric {

    private Competition mCompetition;

    public ItemCompetitionResult(Competition competition) {
        mCompetition = competition;
        mTitle = HCompetition.INSTANCE.getNumberedName(mCompetition);
        // Type 3 with the generic detail layout.
        mKind = new ItemKind(3, R.layout.item_detail);
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        // This colour is passed to formatHTML for the bold parts of the results.
        int color = PGS.getContext().getResources().getColor(R.color.item_p_bold);
        // The results are trimmed, formatted with the colour, and then parsed by Html.fromHtml
        // into spans.
        aq.id(R.id.tv_name).text(Html.fromHtml(ItemParagraph.formatHTML(HCompetition.INSTANCE.getResults(mCompetition).trim(), color)));
        return holder;
    }

    @Override
    public void onClick() {
        S.fragmentListener.FCompetitionClicked(mCompetition.getId());
    }
}
