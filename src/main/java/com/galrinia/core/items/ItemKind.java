/*
 * Pairs an integer type code with the layout resource that rows of that type inflate.
 */
package com.galrinia.core.items;

import com.galrinia.oireachtas.R;

public class ItemKind {

	private int mType;
	private int mLayout;
	
	/**
	 * The no-argument form uses code 4 with the generic layout.
	 */
	public ItemKind() {
		//fallbacks - generic items
		mType = 4;
		mLayout = R.layout.item_generic;
	}

	public ItemKind(final int type, final int layoutId) {
		mType = type;
		mLayout = layoutId;
	}

	/**
	 * Changes only the code; the layout stays as constructed.
	 */
	public void setType(final int type) {
		mType = type;
	}
	
	public int getType() {
		return mType;
	}
	
	public int getLayout() {
		return mLayout;
	}
}
