/*
 * Builds the home screen: six navigation buttons that fade in, a Ken Burns image banner and a
 * progress spinner tied to data refreshes. prepareView wires the views and sets the spinner from
 * PGS.refresh_status. Later RefreshEvent deliveries go through onEvent to showProgress, which
 * posts the visibility change to the main thread. A button click calls the matching
 * S.fragmentListener method and then logs a Firebase event through clickEvent, and the refresh
 * menu action is passed to S.coreListener.
 */
package com.galrinia.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.galrinia.core.AnimationFactory;
import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.galrinia.core.events.RefreshEvent;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.core.views.kenburns.KenBurnsView;
import com.galrinia.oireachtas.R;

import java.util.Arrays;

public class FHome extends FFragment implements View.OnClickListener, DrawerFragmentCallbacks {

    private KenBurnsView kenBurnsView;

    private static FHome instance;

    /**
     * Creates one shared FHome on first call and returns that same object afterwards, so state
     * such as the progress field belongs to that single instance.
     */
    public static FHome getInstance() {
        if (instance == null) {
            instance = new FHome();
        }
        return instance;
    }

    private SpinKitView progress;

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_home);
    }

    @Override
    protected String getTitle() {
        return getStringFromId(R.string.title_home);
    }

    @Override
    protected View prepareView(View view) {
        AQuery aq = new AQuery(view);

        // The field stays null until this runs, which is why showProgress returns early when it is
        // called before the view exists.
        progress = (SpinKitView) aq.id(R.id.progress).getView();
        WanderingCubes cubes = new WanderingCubes();
        progress.setIndeterminateDrawable(cubes);

        Log.d("FHome", "refreshStatus: " + PGS.refresh_status);
        // Seeds the spinner from the stored status, so a refresh already running when the view is
        // built shows the spinner at once instead of waiting for the next RefreshEvent.
        showProgress(PGS.refresh_status);

        // Each button sends clicks to onClick below and gets a delayed fade-in animation; the ids
        // here must match the cases there.
        aq.id(R.id.btn_programme).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());
        aq.id(R.id.btn_results).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());
        aq.id(R.id.btn_favourites).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());
        aq.id(R.id.btn_competitions).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());
        aq.id(R.id.btn_events).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());
        aq.id(R.id.btn_competitors).clicked(this).animate(AnimationFactory.getDelayedAnimationFadeIn());

        kenBurnsView = (KenBurnsView) aq.id(R.id.kenBurns).getView();

        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Hands the seven banner drawables to the view in the order listed, which is not numeric
        // order.
        kenBurnsView.initResourceIDs(Arrays.asList(
                R.drawable.ken_3,
                R.drawable.ken_2,
                R.drawable.ken_1,
                R.drawable.ken_4,
                R.drawable.ken_5,
                R.drawable.ken_6,
                R.drawable.ken_7
        ));

        return super.prepareView(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                S.coreListener.onClickRefresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        // Each case calls the matching S.fragmentListener method first and then logs the click; an
        // id with no case does nothing.
        switch (v.getId()) {
            case R.id.btn_programme:
                S.fragmentListener.FProgrammeClicked();
                clickEvent("view_programme");
                break;
            case R.id.btn_events:
                S.fragmentListener.FEventsClicked();
                clickEvent("view_events");
                break;
            case R.id.btn_results:
                S.fragmentListener.FResultsClicked();
                clickEvent("view_results");
                break;
            case R.id.btn_competitions:
                S.fragmentListener.FCompetitionsClicked();
                clickEvent("view_competitions");
                break;
            case R.id.btn_competitors:
                S.fragmentListener.FCompetitorsClicked();
                clickEvent("view_competitors");
                break;
            case R.id.btn_favourites:
                S.fragmentListener.FFavouritesClicked();
                clickEvent("view_favourites");
                break;
        }
    }

    /**
     * Logs one event named action_ui with three strings: the given item name, kind button_press
     * and a fixed screen name. For example, the results button sends item_name view_results.
     */
    private void clickEvent(String item_name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", item_name);
        bundle.putString("kind", "button_press");
        bundle.putString("screen_name", "Baile");

        S.fragmentListener.logFirebaseEvent("action_ui", bundle);
    }

    @Override
    protected int getMenuId() {
        return R.menu.main;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_home;
    }

    /**
     * EVENTS
     * EVENTS
     * EVENTS
     */

    @Override
    public void onEvent(final RefreshEvent event) {
        super.onEvent(event);

        // Any status other than exactly 1 hides the spinner, so a status of 2 hides it too; only 1
        // shows it.
        if (event.getRefreshStatus() != 1) {
            showProgress(0);
            return;
        }
        showProgress(1);
    }

    private void showProgress(final int status) {
        if (progress == null) {
            return;
        }
        // Ensure this runs in the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                progress.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
