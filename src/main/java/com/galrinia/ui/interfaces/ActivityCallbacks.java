/*
 * The two navigation calls the activity handles, for the home and about screens.
 */
package com.galrinia.ui.interfaces;

/**
 * Activity-level navigation (S.activityListener).
 */
public interface ActivityCallbacks {
    void FHomeClicked();
    void FAboutClicked();
}
