/*
 * Event that carries a refresh status code; PGFragment redraws its options menu whenever it
 * receives one.
 */
package com.galrinia.core.events;

public class RefreshEvent {
    private int mRefreshStatus;

    public RefreshEvent(int refreshStatus){
        mRefreshStatus = refreshStatus;
    }

    public int getRefreshStatus() {
        return mRefreshStatus;
    }
}
