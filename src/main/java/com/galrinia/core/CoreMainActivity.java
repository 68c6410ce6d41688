/*
 * Hosts the app's fragments in one content frame, with a drawer list whose rows come from S's
 * drawer fragments. A drawer click replaces the content fragment and adds the step to the back
 * stack; a replace asked for after the state is saved waits in mDeferredTransaction until
 * onResumeFragments commits it. It serves the CoreCallbacks methods: action bar title and icon,
 * system intents for web, phone, email, video and maps, a portal refresh, and a language switch
 * that rebuilds the drawer and the shown fragment. mDrawerFragments and mDrawerItems share indexes
 * with the list positions.
 */
package com.galrinia.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidquery.AQuery;
import com.galrinia.core.callbacks.CoreCallbacks;
import com.galrinia.core.events.RefreshEvent;
import com.galrinia.core.fragments.DeferredFragmentTransaction;
import com.galrinia.core.fragments.PGFragment;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.core.items.ItemDrawer;
import com.galrinia.core.tasks.PortalLoaderTask;
import com.galrinia.oireachtas.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Host activity: a content frame for the fragments and a navigation drawer built from
 * S.getS().getDrawerFragments(). The subclass supplies getInitialFragment().
 */
public abstract class CoreMainActivity extends FragmentActivity implements CoreCallbacks {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Index i here is row i of the drawer list; null when S supplies no drawer fragments.
     */
    private List<DrawerFragmentCallbacks> mDrawerFragments;
    /**
     * Final and refilled in place by setupDrawer, so the adapter always reads this same list.
     */
    private final List<ItemDrawer> mDrawerItems = new ArrayList<>();
    // A replace asked for after the state was saved, committed on the next resume.
    private DeferredFragmentTransaction mDeferredTransaction;

    public CoreMainActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // mDrawerAdapter is a field initializer, which runs at construction, so it is already set
        // here.
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mDrawerFragments directly; each entry must be a
                // Fragment for this cast to hold.
                replaceFragment((Fragment) mDrawerFragments.get(position));
                mDrawerLayout.closeDrawer(mDrawerList);
            }
        });
        setupDrawer();
        // The home button then toggles the drawer in onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after a recreation the fragment manager restores the shown
        // fragment. This one is not added to the back stack, so it is the base that clearBackStack
        // returns to.
        if (savedInstanceState == null) {
            getFT().replace(R.id.content_frame, getInitialFragment()).commit();
        }
    }

    /**
     * Builds the drawer rows, reading each title again (it follows the language).
     */
    private void setupDrawer() {
        // Read again on each call, because langSwitched calls this after the language changes.
        mDrawerFragments = S.getS().getDrawerFragments();
        // Cleared first so a repeated call does not add the rows twice.
        mDrawerItems.clear();
        if (mDrawerFragments == null) {
            // no drawer fragments: the drawer stays closed
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            for (DrawerFragmentCallbacks drawerFragment : mDrawerFragments) {
                mDrawerItems.add(new ItemDrawer(drawerFragment));
            }
        }
        // Notified even when the list stays empty, so old rows disappear.
        mDrawerAdapter.notifyDataSetChanged();
    }

    private final BaseAdapter mDrawerAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDrawerItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mDrawerItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemDrawer item = mDrawerItems.get(position);
            // render is handed convertView, so a recycled row view can be reused.
            View view = item.render(convertView);
            // ItemDrawer.render sets only the title; the icon goes beside it
            new AQuery(view).id(R.id.tv_title).getTextView()
                    .setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            return view;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                mDrawerLayout.closeDrawer(mDrawerList);
            } else {
                mDrawerLayout.openDrawer(mDrawerList);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Only the last deferred replace survives: two replaces while saved leave just the second
        // to commit here. Cleared so it commits once.
        if (mDeferredTransaction != null) {
            mDeferredTransaction.commit();
            mDeferredTransaction = null;
        }
    }

    /**
     * Fragments
     */
    @Override
    public FragmentTransaction getFT() {
        // A new transaction each call; the caller must commit it.
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        DeferredFragmentTransaction transaction = new DeferredFragmentTransaction() {
            @Override
            public void commit() {
                // addToBackStack lets Back return to the fragment being replaced.
                getFT().replace(getContentFrameId(), getReplacingFragment())
                        .addToBackStack(null)
                        .commit();
            }
        };
        transaction.setContentFrameId(R.id.content_frame);
        transaction.setReplacingFragment(fragment);
        // Committing after the state is saved throws IllegalStateException, so the replace waits
        // for the next resume.
        if (getSupportFragmentManager().isStateSaved()) {
            mDeferredTransaction = transaction;
        } else {
            transaction.commit();
        }
    }

    @Override
    public void clearBackStack() {
        // Pops every back stack entry, leaving the initial fragment, which was never on the stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Action bar
     */
    @Override
    public void setActionBarTitle(final String title) {
        getActionBar().setTitle(title);
    }

    @Override
    public void setActionBarTitle(int id) {
        getActionBar().setTitle(id);
    }

    @Override
    public void setActionBarDrawable(int drawable) {
        getActionBar().setIcon(drawable);
    }

    @Override
    public void setActionBarDrawable(int drawable, int resId) {
        getActionBar().setIcon(drawable);
        getActionBar().setTitle(resId);
    }

    /**
     * Contact rows, videos and directions
     */
    @Override
    public void onClickedWeb(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onClickedTel(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    @Override
    public void onClickedEmail(String email) {
        onClickedEmail(email, null, null);
    }

    @Override
    public void onClickedEmail(String email, String subject) {
        onClickedEmail(email, subject, null);
    }

    @Override
    public void onClickedEmail(String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // The one- and two-argument overloads pass null, and a null subject or text adds no extra.
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        startActivity(intent);
    }

    /**
     * ItemVideo passes the parsed YouTube id.
     */
    @Override
    public void videoClicked(String videoId) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
    }

    @Override
    public void onClickDirections(double lat, double lon) {
        // For lat 53.5 and lon -6.25 this builds "geo:53.5,-6.25?q=53.5,-6.25"; the q part asks
        // the map app to mark that point.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon)));
    }

    @Override
    public void onClickRefresh() {
        PortalLoaderTask task = new PortalLoaderTask();
        // the shown screen follows the running sync (spinner, menu); the task posts its end
        EventBus.getDefault().post(new RefreshEvent(PGS.refresh_status));
        task.execute();
    }

    /**
     * Called by PGS.setLocale, also from S.load() before the views exist.
     */
    @Override
    public void langSwitched() {
        // Called before onCreate has set the views, there is nothing to rebuild yet.
        if (mDrawerList == null) {
            return;
        }
        setupDrawer();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof PGFragment && ((PGFragment) fragment).reloadListOnLangChanged()) {
            // detach and attach rebuild the view with the new strings
            getFT().detach(fragment).commitNow();
            getFT().attach(fragment).commitNow();
        }
    }
}
