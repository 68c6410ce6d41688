/*
 * Shows a list of drawable resources as a slideshow using two stacked ImageViews. swapImage moves
 * to the next resource in a loop, loads it into the hidden view and brings that view to the front.
 * It then fades the view in with a random zoom and pan. A runnable on the main looper calls
 * swapImage every SWAP_MS while the view is attached and stops on detach. initResourceIDs shows
 * the first image at once.
 */
package com.galrinia.core.views.kenburns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrinia.core.PGK;

import java.util.List;

/**
 * Shows the given drawables in turn, each slowly zooming and panning, cross-faded every few
 * seconds while the view is attached.
 */
public class KenBurnsView extends FrameLayout {

    private static final int SWAP_MS = 6000;
    /**
     * Subtracted from SWAP_MS, so each animation runs for 5000 ms and holds still for 1 s before
     * the next swap.
     */
    private static final int HOLD_MS = 1000;

    /**
     * Uses the main looper so the runnable touches the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ImageView[] mImageViews = new ImageView[2];
    private List<Integer> mResourceIds;
    /**
     * Starts at -1 so the first swap shows index 0.
     */
    private int mIndex = -1;
    private int mActive = 0;

    private final Runnable mSwap = new Runnable() {
        @Override
        public void run() {
            swapImage();
            // The runnable posts itself again, which makes the chain repeat until removeCallbacks
            // ends it.
            mHandler.postDelayed(this, SWAP_MS);
        }
    };

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < mImageViews.length; i++) {
            mImageViews[i] = new ImageView(context);
            addView(mImageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        for (ImageView imageView : mImageViews) {
            imageView.setScaleType(scaleType);
        }
    }

    public void initResourceIDs(List<Integer> resourceIds) {
        mResourceIds = resourceIds;
        // Resetting the index makes a new list start immediately at its first drawable.
        mIndex = -1;
        swapImage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first means a second attach without a detach cannot start a second chain.
        mHandler.removeCallbacks(mSwap);
        mHandler.postDelayed(mSwap, SWAP_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mSwap);
        super.onDetachedFromWindow();
    }

    private void swapImage() {
        if (mResourceIds == null || mResourceIds.isEmpty()) {
            return;
        }
        // With 3 ids the index goes -1 → 0 → 1 → 2 → 0.
        mIndex = (mIndex + 1) % mResourceIds.size();
        // Switches between views 0 and 1, so the view that fades in is always the one not
        // currently shown.
        mActive = 1 - mActive;
        ImageView imageView = mImageViews[mActive];
        imageView.setImageResource(mResourceIds.get(mIndex));
        imageView.bringToFront();
        imageView.setAlpha(0f);
        // For example, randInt of 20 gives a start scale of 1.2; the end scale is drawn
        // separately, so the image may zoom in or out.
        float from = 1f + PGK.randInt(10, 30) / 100f;
        float to = 1f + PGK.randInt(10, 30) / 100f;
        imageView.setScaleX(from);
        imageView.setScaleY(from);
        // fade in while zooming between 1.1 and 1.3 with a small pan; it ends before the next swap
        imageView.animate().alpha(1f).scaleX(to).scaleY(to)
                .translationX(PGK.randInt(-5, 5) / 100f * getWidth())
                .translationY(PGK.randInt(-5, 5) / 100f * getHeight())
                .setDuration(SWAP_MS - HOLD_MS);
    }
}
