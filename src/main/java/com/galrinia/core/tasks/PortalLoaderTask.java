/*
 * Fetches portal data over HTTP and passes the parsed PortalModels object to
 * PGS.processPortalResponse. It reports the outcome through PGS.refresh_status and an event posted
 * on the default EventBus. Each constructor sets the status to 1; doInBackground then sets it to 0
 * on success or 2 on any exception. The no-argument form builds a refresh query from the stored
 * DB_TIMESTAMP and posts RefreshEvent.
 */
package com.galrinia.core.tasks;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.galrinia.core.PGK;
import com.galrinia.core.PGS;
import com.galrinia.core.events.RefreshEvent;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;

public class PortalLoaderTask extends AsyncTask<String, Void, Boolean>{

    static final String TAG = "QueryPortalTask";
    final OkHttpClient client = new OkHttpClient();
    final Gson gson = new Gson();
    String apiEndPoint;
    Class<?> eventClass;

    String getRefreshApiEndPoint(){

        // When no timestamp is stored, a fixed default is used.
        String timestamp = PGS.getInstance().getStringPreference("DB_TIMESTAMP", "2013-10-31 00:00:00" );
        String timestamp_arg = "";
        try {
            // URLEncoder turns the space into "+" and each colon into "%3A", so the default
            // becomes "2013-10-31+00%3A00%3A00"; if encoding fails, the timestamp parameter is
            // left out.
            timestamp_arg = "&timestamp="+ URLEncoder.encode(timestamp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "failed to encode timestamp");
        }

        // The result is only a query string, which gets appended directly after the API version.
        return "?format=json" + timestamp_arg + "&platform=android&platform_version=" + Build.VERSION.RELEASE;

    }

    public PortalLoaderTask(final String apiEndPoint, Class<?> eventClass){
        this.apiEndPoint = apiEndPoint;
        this.eventClass = eventClass;
        PGS.refresh_status = 1;
    }

    public PortalLoaderTask() {
        this.apiEndPoint = getRefreshApiEndPoint();
        this.eventClass = RefreshEvent.class;
        PGS.refresh_status = 1;
    }

    @Override
    protected Boolean doInBackground(final String... args) {

        boolean success = false;

        try{

            // The endpoint is concatenated with no separator, so it must carry its own leading
            // characters.
            String url = PGK.k.getServer() + "api/" + PGK.k.getAPIVersion() +  apiEndPoint;

            Log.v(TAG, "url: " + url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = client.newCall(request).execute();
            // The body is closed on every path, which releases the pooled connection.
            try (ResponseBody body = response.body()) {
                // A non-2xx status throws inside the try, which lands in the catch and sets status
                // 2.
                if (!response.isSuccessful())
                    throw new IOException("Unexpected code " + response);

                Class clazz = Class.forName("com.galrinia.data.network.api.PortalModels");
                Object object = this.gson.fromJson(body.charStream(), clazz);

                PGS.getInstance().processPortalResponse(object);
            }

            PGS.refresh_status = 0;
            success = true;

        } catch (Exception e) {
            PGS.refresh_status = 2;
            Log.e("PortalLoaderTask", e.toString() );
        }

        // The event is posted from the background thread on both the success and failure paths.
        postEvent( PGS.refresh_status );
        return success;
    }

    Object createEvent(int refreshStatus ){
        Object event = null;
        try {
            // eventClass needs a public constructor taking a single int; otherwise the reflection
            // error is printed and null is returned.
            event = eventClass.getConstructor(new Class[]{int.class}).newInstance(refreshStatus);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return event;
    }

    void postEvent( int refreshStatus ){
        Object event = createEvent( refreshStatus );
        // When the event can't be built, nothing is posted, although refresh_status has already
        // been updated.
        if( event == null ) return;
        EventBus.getDefault().post( event );
    }
}
