package com.galrinia.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galrinia.core.interfaces.KImplementation;

import java.util.Random;

/**
 * Static helpers shared by the core classes. k holds the app's K, set by PGS.load().
 */
public class PGK {

    public static KImplementation k;

    private static final Random random = new Random();

    /**
     * Returns a number from min to max, both included.
     */
    public static int randInt(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    public static boolean isNullOrWhitespace(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Shows drawableRes on the ImageView viewId, tinted with colorRes.
     */
    public static void tint(AQuery aq, int viewId, int drawableRes, int colorRes) {
        ImageView imageView = aq.id(viewId).getImageView();
        Context context = imageView.getContext();
        Drawable drawable = context.getResources().getDrawable(drawableRes, null).mutate();
        drawable.setColorFilter(context.getResources().getColor(colorRes, null), PorterDuff.Mode.SRC_IN);
        imageView.setImageDrawable(drawable);
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
