/*
 * Holds an image's source and size, plus its thumbnail's source and size.
 */
package com.galrinia.core.items;

public class ImageHolder {
	public String mSrc;
	public int mHeight;
	public int mWidth;
	public int mTnHeight;
	public int mTnWidth;
    public String mTn;
}
