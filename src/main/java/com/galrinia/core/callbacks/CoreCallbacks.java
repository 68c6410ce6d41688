/*
 * Declares the actions a fragment can ask its host to perform: back navigation, action bar title
 * and icon, opening web, phone and email links, map directions, fragment replacement, refresh,
 * video playback and language change. PGFragment reaches it through PGS.coreListener to set its
 * title and to ask for a refresh.
 */
package com.galrinia.core.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public interface CoreCallbacks {
    void onBackPressed();
    void clearBackStack();
    void setActionBarTitle(final String title);
    void setActionBarTitle(int id);
    void setActionBarDrawable(int drawable);
    void setActionBarDrawable(int drawable, int resId);
    void onClickedWeb(String url);
    void onClickedTel(String tel);
    void onClickedEmail(String email);
    void onClickedEmail(String email, String subject);
    void onClickedEmail(String email, String subject, String text);
    void replaceFragment(Fragment fragment);
    void onClickDirections(double lat, double lon);

    Fragment getInitialFragment();
    FragmentTransaction getFT();

    void onClickRefresh();

    void videoClicked(String videoId);

    void langSwitched();
}
