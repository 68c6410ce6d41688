package com.galrinia.ui.helpers;

import com.galrinia.data.db.model.Event;

/**
 * Text for a single Event.
 */
public class HEvent {

    public static String getName(Event event) {
        return event.getName();
    }

    /**
     * The event's category name, or null when it has none.
     */
    public static String getCategory(Event event) {
        return event.getCategory() == null ? null : event.getCategory().getName();
    }
}
