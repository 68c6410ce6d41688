package com.galrinia.data.network.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson used by the REST client. Dates are read and written as the portal sends them.
 */
public class ApiGSON {

    public static Gson getGson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
    }
}
