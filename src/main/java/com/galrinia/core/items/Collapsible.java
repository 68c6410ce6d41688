/*
 * Item whose row can expand or collapse, keeping that state.
 */
package com.galrinia.core.items;

import android.view.View;

public interface Collapsible extends Item {
	public boolean getIsCollapsed();
	public abstract void setIsCollapsed(Boolean isCollapsed);
	
	public abstract void expand(View row);
	public abstract void collapse(View row);
}
