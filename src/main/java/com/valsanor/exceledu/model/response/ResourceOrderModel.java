/*
 * Read-only record of one unlocked resource: resourceId names the resource and id names this
 * record itself, with coin as an int and createdTime as an unparsed string.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A resource the user has unlocked.
 */
public class ResourceOrderModel implements Serializable {

    private String id;
    private String resourceId;
    private String title;
    private String image;
    private int coin;
    private String createdTime;

    public String getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getCoin() {
        return coin;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
