/*
 * Callback interface that receives raw touch motion events from its caller.
 */
package com.galrinia.core.adapters;

import android.view.MotionEvent;

public interface OnTouchEventListener {
    void onTouchEvent(MotionEvent motionEvent);
}
