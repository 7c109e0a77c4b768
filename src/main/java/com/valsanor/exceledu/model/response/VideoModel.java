/*
 * Read-only description of one video lesson: its title, excerpt and content texts, cover image and
 * video strings, coin price, and whether it is unlocked. Fields stay null, 0 or false when they
 * are not filled.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A video lesson; unLock tells whether the user may watch it.
 */
public class VideoModel implements Serializable {

    private String id;
    private String title;
    private String excerpt;
    private String videoImage;
    private String video;
    private String content;
    private int coin;
    private boolean unLock;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public String getVideo() {
        return video;
    }

    public String getContent() {
        return content;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isUnLock() {
        return unLock;
    }
}
