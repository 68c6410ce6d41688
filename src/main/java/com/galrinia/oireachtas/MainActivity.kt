/*
 * Hosts the app's screens as fragments, starting from the home screen, and turns each navigation
 * callback it implements into a call to replaceFragment. Callbacks with no arguments open a list
 * or info screen, while those taking a Long id open the matching detail fragment for that record.
 * The S layer is loaded before the base activity is created and loaded again on every resume.
 * Analytics calls go to a FirebaseAnalytics instance that is created in onCreate.
 */
package com.galrinia.oireachtas

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.galrinia.core.CoreMainActivity
import com.galrinia.core.S
import com.galrinia.ui.fragments.FAbout
import com.galrinia.ui.fragments.FCompetitionDetail
import com.galrinia.ui.fragments.FCompetitions
import com.galrinia.ui.fragments.FCompetitorDetail
import com.galrinia.ui.fragments.FCompetitors
import com.galrinia.ui.fragments.FEventDetail
import com.galrinia.ui.fragments.FEvents
import com.galrinia.ui.fragments.FFavourites
import com.galrinia.ui.fragments.FGroupDetail
import com.galrinia.ui.fragments.FHome
import com.galrinia.ui.fragments.FLocationDetail
import com.galrinia.ui.fragments.FProgramme
import com.galrinia.ui.fragments.FResults
import com.galrinia.ui.interfaces.ActivityCallbacks
import com.galrinia.ui.interfaces.FragmentCallbacks

class MainActivity : CoreMainActivity(), FragmentCallbacks, ActivityCallbacks {

    private val LOG_TAG = MainActivity::class.java.simpleName

    private var isGCMSetup = false

    private val REQ_HOWTO = 101
    val REQ_HOWTO_SIGNUP = 102
    val REQ_HOWTO_LOGIN = 103
    private val REQ_LOGIN = 201
    private val REQ_SIGNUP = 301
    val REQ_CODE = "REQ_CODE"

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        // load the S layer before the base activity is created
        S.getS().load(this)
        super.onCreate(savedInstanceState)

        // firebaseAnalytics is lateinit and is assigned only here, so logFirebaseEvent or
        // logScreen called before onCreate would throw UninitializedPropertyAccessException.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onResume() {
        super.onResume()
        // reload the S layer every time the activity resumes
        S.getS().load(this)
        Log.v("Main", "onResume")
    }

    override fun getInitialFragment(): Fragment {
        // This is the same fragment that FHomeClicked shows.
        return FHome.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun FHomeClicked() {
        // Each no-argument callback swaps in a fresh fragment from its getInstance through the
        // base activity's replaceFragment.
        replaceFragment(FHome.getInstance())
    }

    override fun FAboutClicked() {
        replaceFragment(FAbout.getInstance())
    }

    override fun FProgrammeClicked() {
        replaceFragment(FProgramme.getInstance())
    }

    override fun FResultsClicked() {
        replaceFragment(FResults.getInstance())
    }

    override fun FFavouritesClicked() {
        replaceFragment(FFavourites.getInstance())
    }

    override fun FCompetitionsClicked() {
        replaceFragment(FCompetitions.getInstance())
    }

    override fun FEventsClicked() {
        replaceFragment(FEvents.getInstance())
    }

    override fun FCompetitorsClicked() {
        replaceFragment(FCompetitors.getInstance())
    }


    override fun FEventClicked(eventId: Long) {
        // Each id callback passes the id unchanged to the detail fragment's getInstance, so that
        // fragment is built for that one record.
        replaceFragment(FEventDetail.getInstance(eventId))
    }

    override fun FCompetitionClicked(competitionId: Long) {
        replaceFragment(FCompetitionDetail.getInstance(competitionId))
    }

    override fun FCompetitorClicked(competitorId: Long) {
        replaceFragment(FCompetitorDetail.getInstance(competitorId))
    }

    override fun FGroupClicked(groupId: Long) {
        replaceFragment(FGroupDetail.getInstance(groupId))
    }

    override fun FLocationClicked(locationId: Long) {
        replaceFragment(FLocationDetail.getInstance(locationId))
    }

    /**
     * Log an event to Firebase Analytics.
     */
    override fun logFirebaseEvent(name: String, bundle: Bundle?) {
        // The bundle may be null, and it is passed on to Firebase as it is.
        firebaseAnalytics.logEvent(name, bundle)
    }

    override fun logScreen(bundle: Bundle) {
        // Every screen view is logged under the one event name view_screen, so only the bundle's
        // contents tell the screens apart.
        firebaseAnalytics.logEvent("view_screen", bundle)
    }
}
