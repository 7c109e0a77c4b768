/*
 * Read-only server record of a collected article, carrying both its own id and a postId for the
 * article itself; the local realm CollectionModel has no postId.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * An article the user collected.
 */
public class CollectionModel implements Serializable {

    private String id;
    private String postId;
    private String title;
    private String image;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
