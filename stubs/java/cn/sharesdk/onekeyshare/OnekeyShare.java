// Stand-in for ShareSDK's one-key share panel: shows nothing; keeps what the last shown share
// held (title, text, url...), readable through getLastShown().
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {
    private static HashMap<String, Object> lastShown;
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public static HashMap<String, Object> getLastShown() {
        return lastShown;
    }

    /**
     * Empty here, whereas in ShareSDK it makes authorization go through the web page instead of a
     * platform app's SSO.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setDialogMode() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setContent(String content) {
        params.put("content", content);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImageArray(String[] imageArray) {
        params.put("imageArray", imageArray);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        lastShown = params;
    }
}
