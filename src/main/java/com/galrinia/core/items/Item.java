/*
 * Contract for every list row: its kind, rendering into a view, and its click action.
 */
package com.galrinia.core.items;

import android.view.View;

public interface Item {
	public ItemKind getItemKind();
	public View render(final View view);
    public void onClick();
}
