package com.galrinia.ui.helpers;

import com.galrinia.data.db.model.Competitor;
import com.galrinia.data.db.model.Country;
import com.galrinia.data.db.model.County;

/**
 * Text for a single Competitor (also used for a group's address).
 */
public class HCompetitor {

    public static String getName(Competitor competitor) {
        return competitor.getFirstName() + " " + competitor.getLastName();
    }

    /**
     * The non-blank parts of address, county and country joined with ", "; "" when none.
     */
    public static String getAddress(String address, County county, Country country) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{address, county == null ? null : county.getName(), country == null ? null : country.getName()}) {
            if (part != null && part.trim().length() > 0) {
                sb.append(sb.length() > 0 ? ", " : "").append(part.trim());
            }
        }
        return sb.toString();
    }
}
