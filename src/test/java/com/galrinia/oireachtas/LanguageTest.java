/*
 * Switches the language twice through S.switchLang and checks after each switch the stored
 * "locale" preference and which argument S.lang returns; the first switch also checks the resource
 * configuration, a new view for the shown fragment and the title. S.lang takes the English text
 * first and the Irish second.
 */
package com.galrinia.oireachtas;

import android.view.View;

import com.galrinia.core.S;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** S.switchLang flips en and ga, keeps the choice and has the shown screen rebuilt. */
public class LanguageTest extends AppTestBase {

    @Test
    public void switchLangFlipsKeepsAndReloadsTheScreen() {
        // The view is captured before the switch so that assertNotSame proves a new view was
        // built, not the old one relabelled.
        View shown = current().getView();
        S.getS().switchLang();
        idle();
        assertEquals("ga", S.getS().getStringPreference("locale"));
        assertEquals("ga", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Dia duit", S.getS().lang("Hello", "Dia duit"));
        assertNotSame(shown, current().getView());
        // Home's title is the app name, so it reads the same in both languages.
        assertEquals("Oireachtas", title());

        S.getS().switchLang();
        idle();
        assertEquals("en", S.getS().getStringPreference("locale"));
        assertEquals("Hello", S.getS().lang("Hello", "Dia duit"));
    }
}
