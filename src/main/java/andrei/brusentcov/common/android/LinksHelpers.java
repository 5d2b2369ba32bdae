/*
 * Builds link strings for a store app page and for a YouTube video from a bare id, concatenated
 * without any encoding.
 */
package andrei.brusentcov.common.android;

import java.util.ArrayList;

public class LinksHelpers {

    /**
     * The market scheme comes first, then the https and http web pages.
     */
    public static String[] getAppLinks(String AppId){
        ArrayList<String> links = new ArrayList<String>();

        links.add("market://details?id=" + AppId);
        links.add("https://play.google.com/store/apps/details?id=" + AppId);
        links.add("http://play.google.com/store/apps/details?id=" + AppId);

        return links.toArray(new String[0]);
    }

    public static String[] getYouTubeLinks(String videoId){
        ArrayList<String> links = new ArrayList<String>();

        // The app scheme comes before the web watch URL.
        links.add("vnd.youtube://" + videoId);
        links.add(getYoutubeVideoURL(videoId));

        return links.toArray(new String[0]);
    }

    public static String getThumbnailimage(String videoID){
        return "http://img.youtube.com/vi/"+videoID+"/1.jpg";
    }

    public static String getYoutubeVideoURL(String videoID){
        return "http://www.youtube.com/watch?v="+videoID;
    }

}
