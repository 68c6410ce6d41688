/*
 * Hosts a two-tab pager in a singleton drawer fragment. prepareView connects a ViewPager to a
 * PagerSlidingTabStrip. The adapter returns FCompetitorList for position 0 and FGroupList for
 * every other position. The adapter is built from the child fragment manager, so the tab fragments
 * are managed under this fragment. The tab strip passes page changes on to this class, and this
 * Runnable is posted to the handler 50 ms later for as long as isSetup is false.
 */
package com.galrinia.ui.fragments;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.oireachtas.R;

public class FCompetitors extends FFragment implements ViewPager.OnPageChangeListener, DrawerFragmentCallbacks, Runnable {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static FCompetitors instance;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs this
     * fragment.
     */
    private final Handler handler = new Handler();
    private CompetitorPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Gates the delayed post in prepareView; while it stays false, each prepareView call posts
     * this Runnable again.
     */
    private boolean isSetup = false;

    public static FCompetitors getInstance() {
        if (instance == null) instance = new FCompetitors();
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_competitors);
    }

    @Override
    protected View prepareView(View resultView) {

        PagerSlidingTabStrip tabs = resultView.findViewById(R.id.tabs);
        pager = resultView.findViewById(R.id.pager);
        adapter = new CompetitorPagerAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);
        // Converts 4 dp to pixels using the screen density, and the cast drops any fraction. At a
        // density of 2.0 this gives 8 px; at 1.5 it gives 6 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The tab strip reads the pager's adapter here, so this call must come after
        // pager.setAdapter. The listener is set on the strip rather than the pager because the
        // strip installs its own pager listener and forwards events to this one.
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(this);

        if (!isSetup) handler.postDelayed(this, 50);
        return resultView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void run() {
    }

    private void setTitle(final int index) {

    }


    /**
     * Declared as an inner class so getPageTitle can reach the outer fragment's getStringFromId.
     */
    public class CompetitorPagerAdapter extends FragmentPagerAdapter {

        public CompetitorPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? getStringFromId(R.string.title_competitors) : getStringFromId(R.string.title_groups);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? FCompetitorList.getInstance() : FGroupList.getInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Returning POSITION_NONE tells ViewPager on each notifyDataSetChanged that no page keeps
         * its position, so the pages are destroyed and instantiated again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_competitors;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competitors;
    }

}
