/*
 * Records a content frame id and a replacing fragment for a fragment swap whose commit a subclass
 * supplies. Callers set both values before commit so it can read them through the getters.
 */
package com.galrinia.core.fragments;

import androidx.fragment.app.Fragment;

public abstract class DeferredFragmentTransaction {

    private int mContentFrameId;
    private Fragment mReplacingFragment;

    public abstract void commit();

    public int getContentFrameId() {
        return mContentFrameId;
    }

    public void setContentFrameId(int contentFrameId) {
        mContentFrameId = contentFrameId;
    }

    public Fragment getReplacingFragment() {
        return mReplacingFragment;
    }

    public void setReplacingFragment(Fragment replacingFragment) {
        mReplacingFragment = replacingFragment;
    }

}
