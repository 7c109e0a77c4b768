/*
 * Maps its one field to the form key "file", sending the value as given with no encoding here.
 */
package com.valsanor.exceledu.model.request;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * The image upload form: file is a data URI ("data:image/jpeg;base64,...").
 */
public class UploadModel extends BaseRequestModel {

    private String file;

    public UploadModel(MQManager manager) {
        super(manager);
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public HashMap<String, String> toBody() {
        HashMap<String, String> body = new HashMap<>();
        // If setFile was not called, the map is empty.
        put(body, "file", file);
        return body;
    }
}
