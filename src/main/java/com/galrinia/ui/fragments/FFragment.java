/*
 * Base for drawer fragments that take their action bar title from a string. prepareView passes
 * getTitle() to S.coreListener and logs it, then hands on to PGFragment's prepareView. Subclasses
 * override getTitle, which returns an empty string by default.
 */
package com.galrinia.ui.fragments;

import android.util.Log;
import android.view.View;

import com.galrinia.core.S;
import com.galrinia.core.fragments.PGFragment;

public abstract class FFragment extends PGFragment {



    @Override
    protected View prepareView(View resultView) {
        S.coreListener.setActionBarTitle(getTitle());
        Log.w("TITLE_DEBUG", getTitle());
        return super.prepareView(resultView);
    }

    protected String getTitle() {
        return "";
    }

}
