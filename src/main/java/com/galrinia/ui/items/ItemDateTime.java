package com.galrinia.ui.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.items.Item;
import com.galrinia.core.items.ItemKind;
import com.galrinia.data.db.model.Event;
import com.galrinia.oireachtas.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date (e.g. "Saturday 3 December 2022") over its start time.
 */
public class ItemDateTime implements Item {

    private String mDate;
    private String mTime;
    private ItemKind mKind;

    public ItemDateTime(Date date, String timeStart) {
        mDate = new SimpleDateFormat("EEEE d MMMM yyyy").format(date);
        mTime = timeStart;
        mKind = new ItemKind(12, R.layout.item_detail);
    }

    public ItemDateTime(Event event) {
        this(event.getDate(), event.getTimeStart());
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

        aq.id(R.id.tv_title).text(mDate);
        aq.id(R.id.tv_name).text(mTime);
        return holder;
    }

    @Override
    public void onClick() {
        //do nothing
    }
}
