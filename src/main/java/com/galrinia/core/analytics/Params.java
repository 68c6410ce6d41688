/*
 * Holds the string keys for analytics events and their parameters: screen views, a model's name,
 * id and title, and language switches.
 */
package com.galrinia.core.analytics;

public final class Params {

    public static String VIEW_SCREEN = "View_screen";
    public static String SCREEN_NAME = "Screen_name";

    public static String MODEL_NAME = "Model_name";
    public static String MODEL_ID = "Model_id";
    public static String MODEL_TITLE = "Model_title";

    public static String LANG = "Lang";
    public static String LANG_SWITCHED = "Lang_switched";
}
