/*
 * Video row built from a YouTube URL. The constructor extracts the video id through
 * YoutubeURLParser. render shows the name and duration beside a thumbnail fetched for that id,
 * with memory and file caching and a progress view. onClick passes the same id to
 * PGS.coreListener.videoClicked.
 */
package com.galrinia.core.items;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.galrinia.core.PGS;
import com.galrinia.core.helpers.YoutubeURLParser;
import com.galrinia.oireachtas.R;

import java.util.Date;

public class ItemVideo implements Item {

    public String mTimestamp;
    public String mYoutubeId;
    public String mName;
    public String mDuration;
    private ItemKind mKind;

    public ItemVideo(final String youtubeUrl, String name, String duration) {
    	
    	// Only the parsed id is kept, not the URL; render and onClick both depend on it.
    	mYoutubeId = YoutubeURLParser.getVideoId(youtubeUrl);
    	mName = name;
    	mDuration = duration;
		mKind = new ItemKind(7, R.layout.item_video);
    }
    
    public ItemVideo(final String youtubeUrl, String name, String duration, Date date) {
    	mYoutubeId = YoutubeURLParser.getVideoId(youtubeUrl);
    	mName = name;
    	mDuration = duration;
		mKind = new ItemKind(7, R.layout.item_video);
	}

    @Override
    public ItemKind getItemKind() {
        return mKind;
    }

	@Override
	public void onClick() {
		// Hands playback to the listener; the row itself does not play the video.
		PGS.coreListener.videoClicked(mYoutubeId);
	}

    @Override
    public View render(View view) {
        View holder = view;
        if (holder == null) {
            LayoutInflater i = LayoutInflater.from(PGS.getContext());
            holder = i.inflate(mKind.getLayout(), null);
        }
        AQuery aq = new AQuery(holder);

		aq.id(R.id.tv_name).text(mName);
		aq.id(R.id.tv_duration).text(mDuration);

		// Fixed thumbnail size. The layout params below give the view the same 128x96 size, pinned
		// to the left and centred vertically.
		final int width = 128;
		final int height = 96;
            
        ImageView imageView = aq.id(R.id.image).getImageView();
		aq.id(R.id.image).progress(R.id.progress).image(YoutubeURLParser.getThumbnail(mYoutubeId), true, true, width, height);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		rl.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		imageView.setLayoutParams(rl);

        return holder;
    }
}
