/*
 * Reads the locally saved collection list: get() loads the JSON string stored under KEY in the
 * app-wide prop store and decodes it with the shared GSON; instances expose their fields only
 * through getters.
 */
package com.valsanor.exceledu.model.realm;

import com.google.gson.reflect.TypeToken;
import com.valsanor.exceledu.model.response.ResponseApiModel;

import java.util.ArrayList;
import java.util.List;

import m.query.application.MQApplication;

/**
 * 本地收藏，以JSON保存在本机 prop 中
 */
public class CollectionModel {

    static final String KEY = "realm_collection";

    private String id;
    private String title;
    private String image;
    private String createdTime;

    public static List<CollectionModel> get() {
        String text = MQApplication.$.prop(KEY, String.class);
        // A blank stored value gives a new empty list instead of being parsed.
        if (MQApplication.$.util().str().isBlank(text)) {
            return new ArrayList<>();
        }
        // Malformed JSON makes fromJson throw.
        return ResponseApiModel.GSON.fromJson(text, new TypeToken<List<CollectionModel>>() {
        }.getType());
    }

    public String getId() {
        return id;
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
