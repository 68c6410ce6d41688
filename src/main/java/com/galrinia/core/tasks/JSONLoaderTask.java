/*
 * Seeds local data from the bundled "data.json" asset on a background thread. It parses the asset
 * with Gson into the PortalModels class, looked up by name, and passes the result to
 * PGS.processPortalResponse. It then starts a PortalLoaderTask on the default refresh endpoint.
 */
package com.galrinia.core.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.galrinia.core.PGS;

import java.io.InputStream;
import java.io.InputStreamReader;

public class JSONLoaderTask extends AsyncTask {

    static final String TAG = "LoadJSONTask";

    Class mClazz;

    public JSONLoaderTask(Class clazz) {
        mClazz = clazz;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        try (InputStream is = PGS.getContext().getAssets().open("data.json")) {
            Object object = (new Gson()).fromJson(new InputStreamReader(is), Class.forName("com.galrinia.data.network.api.PortalModels"));

            PGS.getInstance().processPortalResponse(object);
            // The preload flag is set only when parsing and processing both succeed; any exception
            // is logged and skipped.
            PGS.getInstance().setBooleanPref("DB_PRELOADED", true);

        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // This runs even when the preload failed, because doInBackground always returns null.
        new PortalLoaderTask().execute();
    }
}
