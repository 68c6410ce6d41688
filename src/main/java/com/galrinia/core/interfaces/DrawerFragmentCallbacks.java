/*
 * Contract for a drawer entry, supplying its title and icon.
 */
package com.galrinia.core.interfaces;

public interface DrawerFragmentCallbacks {
	public String getDrawerTitle();
	public int getDrawerIcon();
}
