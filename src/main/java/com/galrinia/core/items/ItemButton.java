/*
 * List row holding a single button. render sets the button's text to the title and binds the
 * listener passed in, so taps are handled by that listener, while the item's own onClick does
 * nothing.
 */
package com.galrinia.core.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.oireachtas.R;

public class ItemButton implements Item {
	
	private ItemKind mKind;
	private String mTitle;
	private View.OnClickListener mListener;
	
	public ItemButton(String title, View.OnClickListener onClickListener) {
		mTitle = title;
		mListener = onClickListener;
		mKind = new ItemKind(6, R.layout.item_button);
	}
	
	@Override
	public ItemKind getItemKind() {
		return mKind;
	}
	
	@Override
	public View render(View view) {
		// Reuses a recycled view when one is given, else inflates the button layout; the title and
		// listener are bound again either way.
		View holder = view;
		if (holder == null) {
			LayoutInflater i = LayoutInflater.from(PGS.getContext());
			holder = i.inflate(mKind.getLayout(), null);
		}
		AQuery aq = new AQuery(holder);
		aq.id(R.id.button).text(mTitle).clicked(mListener);
		
		return holder;
	}

    @Override
    public void onClick() {
        //do nothing
    }
}
