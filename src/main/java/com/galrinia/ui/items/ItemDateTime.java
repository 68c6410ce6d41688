/*
 * A detail row whose title is a formatted date and whose body is a start time; the Event
 * constructor takes both from the event.
 */
package com.galrinia.ui.items;

import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.items.ItemGeneric;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Event;
import com.galrinia.oireachtas.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date (e.g. "Saturday 3 December 2022") over its start time.
 */
public class ItemDateTime extends ItemGeneric {

    private String mTime;

    public ItemDateTime(Date date, String timeStart) {
        // Day and month names follow the device's default locale.
        mTitle = new SimpleDateFormat("EEEE d MMMM yyyy").format(date);
        mTime = timeStart;
        // Type 12 with the generic detail layout.
        mKind = new ItemKind(12, R.layout.item_detail);
    }

    public ItemDateTime(Event event) {
        this(event.getDate(), event.getTimeStart());
    }

    @Override
    public View render(View view) {
        View holder = super.render(view);
        AQuery aq = new AQuery(holder);

        // The time goes into the body text view, while the date stays as the title.
        aq.id(R.id.tv_name).text(mTime);
        return holder;
    }
}
