package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * Where an uploaded image is served.
 */
public class UploadResultModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
