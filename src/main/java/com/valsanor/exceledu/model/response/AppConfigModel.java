/*
 * Read-only config record with no setters or constructor, so its fields are filled only by a
 * reflective JSON mapper such as ResponseApiModel's GSON, which fills currentVersion from a
 * current_version key. Serializable lets it travel in an Intent or Bundle.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * App config and version: review mode, support contacts, the current version and its download.
 */
public class AppConfigModel implements Serializable {

    /**
     * These flags read false when their keys are absent.
     */
    private boolean review;
    private boolean supportAppStoreReview;
    private String serviceWechat;
    private String serviceQQ;
    private String serviceEmail;
    private String currentVersion;
    private String downloadUrl;
    private String commissionHomeImage;

    public boolean isReview() {
        return review;
    }

    public boolean isSupportAppStoreReview() {
        return supportAppStoreReview;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCommissionHomeImage() {
        return commissionHomeImage;
    }
}
