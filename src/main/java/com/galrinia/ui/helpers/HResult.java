package com.galrinia.ui.helpers;

import com.galrinia.data.db.model.Result;

/**
 * Text for a single Result.
 */
public class HResult {

    /**
     * "<b>rank:</b> name" for the competitor or group, as in HCompetition.getResults; null when
     * the result has neither.
     */
    public static String toString(Result result) {
        if (result.getCompetitor() != null) {
            return String.format("<b>%s:</b> %s", result.getRankDescription(), HCompetitor.getName(result.getCompetitor()));
        }
        if (result.getGroup() != null) {
            return String.format("<b>%s:</b> %s", result.getRankDescription(), result.getGroup().getName());
        }
        return null;
    }
}
