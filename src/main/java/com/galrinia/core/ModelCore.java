package com.galrinia.core;

import com.galrinia.core.items.ImageHolder;

/**
 * Base of the app's data model. PGS creates the model, hands it the DAO session, passes it each
 * portal response and asks it for images.
 */
public abstract class ModelCore {

    protected abstract void setDaoSession(Object daoSession);

    public abstract void parsePortalResponse(Object response);

    public abstract ImageHolder getImage(long imageId);

    /**
     * Hook for a model that formats dates; nothing to set up here.
     */
    protected void initDateFormatters() {
    }
}
