package com.galrinia.core.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Video id and thumbnail address for YouTube links.
 */
public class YoutubeURLParser {

    private static final Pattern ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|/embed/)([A-Za-z0-9_-]+)");

    /**
     * Reads the id from watch?v=, youtu.be/ and embed/ links; null if none is found.
     */
    public static String getVideoId(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = ID.matcher(url);
        return m.find() ? m.group(1) : null;
    }

    public static String getThumbnail(String id) {
        return "https://img.youtube.com/vi/" + id + "/0.jpg";
    }
}
