/*
 * Contact row for types 0 to 3, which pick email, phone, web and Facebook icons. Static factories
 * e, t, w and f build the rows. render shows the title with the type's icon and an accessory icon,
 * both tinted with mTint. onClick passes the stored value to the email, phone or web handler on
 * PGS.coreListener.
 */
package com.galrinia.core.items;

import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.oireachtas.R;

public class ItemContact extends ItemGeneric {

    /**
     * Contact type 0 to 3; it picks both the icon and the click handler.
     */
    int mType;
    /**
     * Passed to the click handler; it can differ from the title shown.
     */
    String mValue;
    /**
     * Colour resource id applied to both icons; it defaults to li_contact and setTint replaces it.
     */
    public int mTint;
    int mIconId;

    /**
     * Shows and acts on the same string. A type outside 0 to 3 leaves mIconId at 0.
     */
    public ItemContact(String primaryInfo, int type) {
        super();
        mTitle = primaryInfo;
        mValue = primaryInfo;
        mType = type;
        mKind = new ItemKind(8, R.layout.item_contact);
        mTint = R.color.li_contact;

        switch (type) {
            case 0:
                mIconId = R.drawable.icon_email;
                break;
            case 1:
                mIconId = R.drawable.icon_tel;
                break;
            case 2:
                mIconId = R.drawable.icon_web;
                break;
            case 3:
                mIconId = R.drawable.icon_facebook;
                break;
        }
    }

    /**
     * Shows primaryInfo but hands secInfo to the click handler.
     */
    public ItemContact(String primaryInfo, String secInfo, int type) {
        super();
        mTitle = primaryInfo;
        mValue = secInfo;
        mType = type;
        mKind = new ItemKind(8, R.layout.item_contact);
        mTint = R.color.li_contact;

        switch (type) {
            case 0:
                mIconId = R.drawable.icon_email;
                break;
            case 1:
                mIconId = R.drawable.icon_tel;
                break;
            case 2:
                mIconId = R.drawable.icon_web;
                break;
            case 3:
                mIconId = R.drawable.icon_facebook;
                break;
        }
    }

    /**
     * Returns null for a null or blank address, otherwise an email row.
     */
    public static ItemContact e(String primaryInfo) {
        if (PGK.isNullOrWhitespace(primaryInfo)) {
            return null;
        } else { return new ItemContact(primaryInfo, 0); }
    }

    /**
     * secInfo decides: if it is blank the result is null, and a blank primaryInfo falls back to
     * secInfo as the title. Example: e("", "x") shows "x" and sends "x".
     */
    public static ItemContact e(String primaryInfo, String secInfo) {
        if (PGK.isNullOrWhitespace(secInfo)) {
            return null;
        } else { 
        	if (PGK.isNullOrWhitespace(primaryInfo)) {primaryInfo = secInfo; }
        	return new ItemContact(primaryInfo, secInfo, 0); 
        }
    }

    /**
     * Same rule as the one-argument e, for type 1.
     */
    public static ItemContact t(String primaryInfo) {
        if (PGK.isNullOrWhitespace(primaryInfo)) {
            return null;
        } else { return new ItemContact(primaryInfo, 1); }
    }
    
    /**
     * Same rules as the two-argument e, for type 1.
     */
    public static ItemContact t(String primaryInfo, String secInfo) {
        if (PGK.isNullOrWhitespace(secInfo)) {
            return null;
        } else { 
        	if (PGK.isNullOrWhitespace(primaryInfo)) {primaryInfo = secInfo; }
        	return new ItemContact(primaryInfo, secInfo, 1); 
        }
    }

    /**
     * Same rule as the one-argument e, for type 2.
     */
    public static ItemContact w(String primaryInfo) {
        if (PGK.isNullOrWhitespace(primaryInfo)) {
            return null;
        } else { return new ItemContact(primaryInfo, 2); }
    }
    
    /**
     * Same rules as the two-argument e, for type 2.
     */
    public static ItemContact w(String primaryInfo, String secInfo) {
        if (PGK.isNullOrWhitespace(secInfo)) {
            return null;
        } else { 
        	if (PGK.isNullOrWhitespace(primaryInfo)) {primaryInfo = secInfo; }
        	return new ItemContact(primaryInfo, secInfo, 2); 
        }
    }

    /**
     * Builds a type 3 row for any input, with no blank check.
     */
    public static ItemContact f(String primaryInfo) {
        return new ItemContact(primaryInfo, 3);
    }

    /**
     * Returns this, so a tint can follow a constructor call in one expression.
     */
    public ItemContact setTint(int tint) {
        mTint = tint;
        return this;
    }

    @Override
    public void onClick() {
        // Types 2 and 3 both open mValue through the web handler; any other code does nothing.
        switch (mType) {
            case 0: PGS.coreListener.onClickedEmail(mValue); 
            	break;
			case 1: PGS.coreListener.onClickedTel(mValue); 
				break;
			case 2: case 3: PGS.coreListener.onClickedWeb(mValue); 
				break;
        }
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

        aq.id(R.id.tv_title).text(mTitle);
        PGK.tint(aq, R.id.icon, mIconId, mTint);
        PGK.tint(aq, R.id.accessory, R.drawable.icon_accessory,  mTint);

        return holder;
    }

}
