package com.galrinia.core;

import com.galrinia.core.interfaces.KImplementation;
import com.galrinia.oireachtas.BuildConfig;

/**
 * App settings, loaded by name in PGS.load(). The portal address comes from the system property
 * portal.server and must end with "/".
 */
public class K extends PGK implements KImplementation {

    public K() {}

    @Override
    public boolean getDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public String getServer() {
        return System.getProperty("portal.server", "http://localhost:8080/");
    }

    @Override
    public String getProdServer() {
        return getServer();
    }

    @Override
    public String getDevServer() {
        return getServer();
    }

    @Override
    public String getS3AssetsRoot() {
        return "";
    }

    @Override
    public String getAPIVersion() {
        return "v1";
    }

    /**
     * ItemKind type codes 0 to 18 are in use.
     */
    @Override
    public int getItemTypeCount() {
        return 19;
    }

    @Override
    public String getHockeyAppId() {
        return "";
    }

    @Override
    public String getYouTubeID() {
        return "";
    }

    @Override
    public String getGCMSenderId() {
        return "";
    }

    @Override
    public String getApiClientOAuth() {
        return "";
    }

    @Override
    public boolean getHomeOnNavClick() {
        return false;
    }
}
