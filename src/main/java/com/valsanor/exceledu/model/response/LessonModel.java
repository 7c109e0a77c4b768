/*
 * Read-only lesson record decoded from JSON, plus a static helper that picks the heading of a
 * recommend list from its layout style.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A lesson; unLock tells whether the user may play it.
 */
public class LessonModel implements Serializable {

    private String id;
    private String title;
    private String excerpt;
    private String image;
    private String video;
    private String content;
    private int coin;
    private int hits;
    /**
     * A missing key leaves this false, so the lesson counts as locked.
     */
    private boolean unLock;

    /**
     * The heading of a recommend list for its layout style.
     */
    public static String getTypeTitle(int style) {
        // Styles 1 to 3 each get their own heading; any other value, including 0 or a negative,
        // gets the default one.
        switch (style) {
            case 1:
                return "最新课程";
            case 2:
                return "热门课程";
            case 3:
                return "视频课程";
            default:
                return "推荐课程";
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getImage() {
        return image;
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

    public int getHits() {
        return hits;
    }

    public boolean isUnLock() {
        return unLock;
    }
}
