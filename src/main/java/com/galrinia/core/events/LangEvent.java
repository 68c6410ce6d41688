/*
 * Event that carries the locale string of a language change.
 */
package com.galrinia.core.events;

public class LangEvent {
    String locale;

    public LangEvent(String locale) {
        this.locale = locale;
    }

    public String getLocale(){
        return this.locale;
    }
}
