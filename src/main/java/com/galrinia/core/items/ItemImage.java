/*
 * Image row whose source is fixed by the constructor used: a local file path, a drawable resource,
 * or a remote URL with a known pixel size. render decodes files and sets drawables at once and
 * hides the progress view. For a URL, it fits the size to the screen width, loads the image
 * through AQuery while the progress view shows, and centres the view at that size.
 */
package com.galrinia.core.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.oireachtas.R;

public class ItemImage implements Item {
	
	private ItemKind mKind;
	private int mResourceId;
	private boolean mIsDrawable;
    private boolean mIsLocalStorage;
	
	private String mSrc;
	private int mWidth;
	private int mHeight;
	
	
	public ItemImage(int drawable) {
		mResourceId = drawable;
		mIsDrawable = true;
		mKind = new ItemKind(5, R.layout.item_image);
	}
	
	
	public ItemImage(String src, int width, int height) {
		mSrc = src;
		mWidth = width;
		mHeight = height;
		mKind = new ItemKind(5, R.layout.item_image);
	}

    public ItemImage(String src) {
        mIsLocalStorage = true;
        mSrc = src;
        mKind = new ItemKind(5, R.layout.item_image);
    }
	
	@Override
	public ItemKind getItemKind() {
		return mKind;
	}
	
	@Override
	public View render(View view) {
        Context con = PGS.getContext();

		View holder = view;
		if (holder == null) {
			LayoutInflater i = LayoutInflater.from(con);
			holder = i.inflate(mKind.getLayout(), null);
		}
		AQuery aq = new AQuery(holder);
		
		ImageView imageView = aq.id(R.id.image).getImageView();

        // The file check comes first. Each constructor sets at most one flag, and when neither is
        // set the source is a remote URL.
        if(mIsLocalStorage) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(mSrc));
            aq.id(R.id.progress).gone();
        } else if (mIsDrawable) {
			aq.id(R.id.image).image(mResourceId);
            aq.id(R.id.progress).gone();
		} else {
            DisplayMetrics metrics = new DisplayMetrics();
            // PGS.coreListener must be an Activity; otherwise the cast throws.
            Display display = ((Activity) PGS.coreListener).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            // scale down to the screen width, keeping the aspect ratio
            int width = metrics.widthPixels;
            int height = mHeight;
            // Example: a 2160x1000 image on a 1080-pixel-wide screen gives changeFactor 2.0 and is
            // drawn at 1080x500. An 800-pixel-wide image on that screen keeps width 800 and its
            // own height.
            if (mWidth > width) {
                float changeFactor = (float) mWidth / width;
                height = (int) (mHeight / changeFactor);
            } else {
                width = mWidth;
            }

			// Memory and file caching are on, and the progress view shows while loading.
			aq.id(R.id.image).progress(R.id.progress).image(mSrc, true, true, width, height);
			Log.v("Image", mSrc + " " + width + ", " + height);

			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
			rl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			imageView.setLayoutParams(rl);
			
		}

		return holder;
	}

    @Override
    public void onClick() {
        //do nothing
    }
}
