package com.galrinia.ui.interfaces;

import android.os.Bundle;

/**
 * Navigation and analytics calls from fragments and list items to the activity (S.fragmentListener).
 */
public interface FragmentCallbacks {
    void FProgrammeClicked();
    void FEventsClicked();
    void FResultsClicked();
    void FCompetitionsClicked();
    void FCompetitorsClicked();
    void FFavouritesClicked();

    void FEventClicked(long eventId);
    void FCompetitionClicked(long competitionId);
    void FCompetitorClicked(long competitorId);
    void FGroupClicked(long groupId);
    void FLocationClicked(long locationId);

    void logFirebaseEvent(String name, Bundle bundle);
    void logScreen(Bundle bundle);
}
