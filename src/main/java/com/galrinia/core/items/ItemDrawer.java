/*
 * Drawer menu row built from a DrawerFragmentCallbacks. The constructor copies the title and icon
 * once, and later changes in the source are not seen. render shows only the title, while the icon
 * is read through getIcon.
 */
package com.galrinia.core.items;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

public class ItemDrawer implements Item {
	
	
	private ItemKind mKind;
	private String mTitle;
	private int mIconId;
	
	public ItemDrawer(DrawerFragmentCallbacks drawerItemPopulator) {
        // If getDrawerTitle throws, the error is logged and the process exits with status 1, so no
        // row is ever built without its title step finishing.
        try {
            mTitle = drawerItemPopulator.getDrawerTitle();
        }
        catch (Exception e) {
            Log.e("ItemDrawer", "did you call getString() instead of getStringFromId() inside a fragment's getDrawerTitle method?");
            System.exit(1);
        }

		mIconId = drawerItemPopulator.getDrawerIcon();
		mKind = new ItemKind(0, R.layout.item_drawer);
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public int getIcon() {
		return mIconId;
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
			// Inflates item_drawer directly, the same layout mKind carries.
			holder = i.inflate(R.layout.item_drawer, null);
		}
		AQuery aq = new AQuery(holder);
		aq.id(R.id.tv_title).text(mTitle);
		return holder;
	}

    @Override
    public void onClick() {
        //do nothing
    }
}
