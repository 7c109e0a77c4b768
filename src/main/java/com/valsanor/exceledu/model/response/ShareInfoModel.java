package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * What the share sheet shows; shareUrl may hold {TOKEN}, {USER_ID}, {CHANNEL} and {APP_ID}.
 */
public class ShareInfoModel implements Serializable {

    private String shareTitle;
    private String shareImage;
    private String shareUrl;
    private String shareDescription;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDescription() {
        return shareDescription;
    }
}
