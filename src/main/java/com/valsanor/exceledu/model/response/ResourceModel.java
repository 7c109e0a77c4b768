/*
 * Read-only record of a downloadable resource with its coin value, a downloadUrl and an unLock
 * flag, decoded from JSON.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A downloadable resource (template, file).
 */
public class ResourceModel implements Serializable {

    private String id;
    private String title;
    private String description;
    private String image;
    private String downloadUrl;
    private int coin;
    /**
     * A missing key leaves unLock false, so the resource counts as locked.
     */
    private boolean unLock;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getCoin() {
        return coin;
    }

    public boolean isUnLock() {
        return unLock;
    }
}
