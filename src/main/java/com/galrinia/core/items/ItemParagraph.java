/*
 * Paragraph row that renders text as simple HTML. Newlines become line breaks, bold runs are also
 * coloured with item_p_bold, and links in the text respond to taps.
 */
package com.galrinia.core.items;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.oireachtas.R;

public class ItemParagraph implements Item {

    private String name;
    private ItemKind mKind;

    /**
     * Private, so p is the only way to build one.
     */
    private ItemParagraph(String name) {
    	this.name = name;    
        mKind = new ItemKind(4, R.layout.item_paragraph);
    }
    
    /**
     * Returns null for null or empty text; whitespace-only text still gives a row.
     */
    public static ItemParagraph p(String name) {
        if (name == null || name.length() == 0) { return null; }
        return new ItemParagraph(name);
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

        int color = PGS.getContext().getResources().getColor(R.color.item_p_bold);
        AQuery aq = new AQuery(holder);
        String htmlStr = formatHTML(name, color);

        aq.id(R.id.tv_name).text(Html.fromHtml(htmlStr));
        // Without LinkMovementMethod, links in the HTML would show but not respond to taps.
        aq.id(R.id.tv_name).getTextView().setMovementMethod(LinkMovementMethod.getInstance());
        
        return holder;
    }

    public static String formatHTML(String in, final int boldColour) {
        // Example: colour 0xFF336699 formats as FF336699, and substring(2) drops the alpha to give
        // #336699. "a\n<b>x</b>" then becomes "a<br><font color="#336699"><b>x</b></font>".
        String openElement = "<font color=\"#" + String.format("%X", boldColour).substring(2) + "\"><b>";

        return in.replaceAll("\n", "<br>").replaceAll("<b>", openElement).replaceAll("</b>", "</b></font>");
    }

    @Override
    public void onClick() {
        //do nothing
    }
}
