package com.valsanor.exceledu.model.request;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * A form sent by POST: toBody() gives its fields by the names the server reads.
 */
public abstract class BaseRequestModel {

    protected final MQManager manager;

    public BaseRequestModel(MQManager manager) {
        this.manager = manager;
    }

    public abstract HashMap<String, String> toBody();

    /**
     * Puts a field that is set; an unset one is left out of the form.
     */
    protected static void put(HashMap<String, String> body, String key, Object value) {
        if (value != null) {
            body.put(key, String.valueOf(value));
        }
    }
}
