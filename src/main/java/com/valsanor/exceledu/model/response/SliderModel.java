package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A banner; url routes the tap (post_<id>, lesson_<id>, file_<id>, vip, task, ... or a web page).
 */
public class SliderModel implements Serializable {

    private String id;
    private String title;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
