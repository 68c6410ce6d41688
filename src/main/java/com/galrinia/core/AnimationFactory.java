/*
 * Builds view animations through static factory methods. Each call returns a new Animation or
 * AnimationSet with its own interpolators, so callers share no state. Most entry effects pair a
 * fade from transparent with a scale or rotation about the view's center, and every child in a set
 * gets the same duration so they finish together. Several methods take their duration and start
 * offset from PGK.randInt within fixed bounds. The Z-rotation pair reads the view's measured size
 * and Y position, so it needs a view that has already been laid out.
 */
package com.galrinia.core;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class AnimationFactory {

    public static AnimationSet fadeInRotatingX() {
        // Passing false lets each child keep its own interpolator and duration instead of sharing
        // the set's.
        AnimationSet as = new AnimationSet(false);
        int duration = 500;

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(duration);

        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);

        // Turns the view one full turn, from -360 back to 0 degrees, about its own center while it
        // fades and grows.
        Animation rotatingAnimation = new RotateAnimation(
                -360f,
                0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        rotatingAnimation.setInterpolator(new DecelerateInterpolator());
        rotatingAnimation.setDuration(duration);

        as.addAnimation(alphaAnimation);
        as.addAnimation(scaleAnimation);
        as.addAnimation(rotatingAnimation);
        as.setRepeatCount(1);

        return as;
    }

    public static AnimationSet fadeInRotatingXDelayed(int delay) {
        // Reuses the plain version and only adds the offset, which is in milliseconds. The set is
        // new on each call, so the offset affects no other caller.
        AnimationSet as = AnimationFactory.fadeInRotatingX();
        as.setStartOffset(delay);
        return as;
    }

    public static Animation getAnimationScaleIn() {
        // One value d drives both children so the fade and the scale end at the same moment. For
        // example, d = 400 makes both finish 400 ms after the separately drawn start offset.
        int d = PGK.randInt(100, 1000);
        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(d);

        Animation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(d);

        AnimationSet as = new AnimationSet(false);
        as.addAnimation(fadeAnimation);
        as.addAnimation(scaleAnimation);
        as.setRepeatCount(1);
        as.setStartOffset(PGK.randInt(100, 500));
        return as;
    }

    public static Animation getAnimationFadeIn() {
        // Starts at half opacity, so the view is never fully hidden. It runs a fixed 1000 ms with
        // no start offset.
        Animation fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(1000);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(fadeAnimation);
        as.setRepeatCount(1);
        return as;
    }

    public static Animation getDelayedAnimationFadeIn() {
        int duration = PGK.randInt(200, 1500);
        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(duration);
        AnimationSet as = new AnimationSet(false);
        as.addAnimation(fadeAnimation);
        as.setRepeatCount(1);
        as.setStartOffset(PGK.randInt(200, 1000));
        return as;
    }

    public static Animation getAnimationScaleFromOut() {
        int duration = PGK.randInt(200, 1500);
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(duration);

        // Starts at three times the view's size and shrinks to its natural size around its center,
        // fading in at the same time.
        Animation scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);

        AnimationSet as = new AnimationSet(false);
        as.addAnimation(fadeInAnimation);
        as.addAnimation(scaleAnimation);
        as.setRepeatCount(1);
        as.setStartOffset(PGK.randInt(200, 1000));
        return as;
    }


    public static AnimationSet fadeOutRotatingZ(View v) {
        AnimationSet as = new AnimationSet(false);

        // Pivot X is half the measured width in integer division, so a width of 301 gives 150.
        // Pivot Y adds getY(), the view's offset in its parent, to half the height.
        Rotate3dAnimation r3da = new Rotate3dAnimation(0, -180,
                v.getMeasuredWidth() / 2,
                (v.getY() + (v.getMeasuredHeight() / 2)),
                0.5f,
                false);

        r3da.setInterpolator(new DecelerateInterpolator());
        r3da.setDuration(250);

        as.addAnimation(r3da);
        // Fill-after keeps the end state once the 250 ms run finishes, so the view does not snap
        // back. Enabling fill makes that setting take effect.
        as.setFillEnabled(true);
        as.setFillAfter(true);
        as.setRepeatCount(1);

        return as;
    }

    public static AnimationSet fadeInRotatingZ(View v) {
        AnimationSet as = new AnimationSet(false);

        // Mirrors fadeOutRotatingZ with -180 to 0 and the same pivot. Played after it, this
        // returns the view to its start angle.
        Rotate3dAnimation r3da = new Rotate3dAnimation(-180, 0,
                v.getMeasuredWidth() / 2,
                (v.getY() + (v.getMeasuredHeight() / 2)),
                0.5f,
                false);

        r3da.setInterpolator(new DecelerateInterpolator());
        r3da.setDuration(250);

        as.addAnimation(r3da);
        as.setFillEnabled(true);
        as.setFillAfter(true);
        as.setRepeatCount(1);

        return as;
    }

    public static Animation getPulseAnimation(float width, float height) {
        Interpolator pulseInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Fast rise during the first third, slower return to rest afterwards
                float scale;
                // Maps progress to sin(scale·π), which is 0 at both ends. Input 0.25 gives scale
                // 0.5 and full shrink (1). Both sides give scale ≈0.667 at 1/3, so the curve has
                // no jump there. Input 1 gives scale 1, which is back at rest.
                if (input < 0.33333334F) {
                    scale = input * 2;
                } else {
                    scale = (input + 1) / 2;
                }
                return (float) Math.sin(scale * Math.PI);
            }
        };
        // The pivot is in absolute pixels, so callers must pass the view's size. A 200×100 view
        // pivots at (100, 50), and full interpolation shrinks it by 5%.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, width / 2, height /
                2);
        // Repeats every 2000 ms until the animation is cancelled or cleared.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setInterpolator(pulseInterpolator);
        return scaleAnimation;
    }
}
