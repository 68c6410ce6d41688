/*
 * Lists videos from S.getModel().getVideos() as one ItemVideo each, passing path, name and
 * duration. It acts as a drawer entry titled by its drawer title, and one instance is created
 * lazily and reused.
 */
package com.galrinia.ui.fragments;

import com.galrinia.core.S;
import com.galrinia.core.interfaces.DrawerFragmentCallbacks;
import com.galrinia.core.items.ItemVideo;
import com.galrinia.data.db.model.Video;
import com.galrinia.oireachtas.R;

import java.util.ArrayList;
import java.util.List;

public class FVideos extends FFragment implements DrawerFragmentCallbacks {

    private static FVideos instance;

    public static FVideos getInstance() {
        if (instance == null) {
            instance = new FVideos();
        }
        return instance;
    }

    @Override
    public String getDrawerTitle() {
        return getStringFromId(R.string.drawer_videos);
    }


    @Override
    protected String getTitle() {
        return getDrawerTitle();
    }

    @Override
    protected void generateItems() {
        // A new list is made on each build; an empty result from the model leaves it empty.
        items = new ArrayList<>();

        List<Video> videos = S.getModel().getVideos();

        for (Video video : videos) {
            addItem(new ItemVideo(video.getPath(), video.getName(), video.getDuration()));
        }
    }

    @Override
    public int getDrawerIcon() {
        return R.drawable.drawer_videos;
    }
}
