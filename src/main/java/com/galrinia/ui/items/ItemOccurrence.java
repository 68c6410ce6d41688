/*
 * Turns an occurrence into a list item: an event item when it has an event, otherwise a
 * competition item from its round, otherwise null.
 */
package com.galrinia.ui.items;

import com.galrinia.core.items.Item;
import com.galrinia.data.db.model.Event;
import com.galrinia.data.db.model.Occurrence;
import com.galrinia.data.db.model.Round;

public class ItemOccurrence {

    public static Item getItem(Occurrence occurrence) {
        Event event = occurrence.getEvent();
        if (event != null) {
            return new ItemEvent(event);
        }

        Round round = occurrence.getRound();
        if (round != null) {
            return new ItemCompetition(round);
        }

        return null;
    }
}
