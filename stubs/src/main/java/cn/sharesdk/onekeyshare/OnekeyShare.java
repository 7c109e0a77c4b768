// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk; share service, not served): keeps what it is given, show reports completion.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike ShareSDK's panel, this shows nothing and at once calls onComplete with a null
     * platform.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onComplete(null, Platform.SHARE, new HashMap<String, Object>());
        }
    }
}
