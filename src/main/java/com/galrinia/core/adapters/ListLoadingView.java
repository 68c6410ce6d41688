package com.galrinia.core.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * List footer with a centred spinner, shown while the next page loads.
 */
public class ListLoadingView extends FrameLayout {

    public ListLoadingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
