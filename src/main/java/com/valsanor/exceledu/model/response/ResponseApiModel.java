/*
 * Wraps one API reply: create parses the raw text into code, message and data, and the getters
 * decode data into one model or a list with the shared GSON. callResult and callResultList pass
 * either that data or the message to a BaseService callback. The raw text is kept so setCache can
 * store it under a prop key and createForCache can later rebuild the same model from it.
 */
package com.valsanor.exceledu.model.response;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * 接口返回结构 {"code":1|0,"message":"...","data":...}
 */
public class ResponseApiModel {

    /**
     * 模型字段与JSON键的转换（nickName -> nick_name）
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    MQManager manager;
    String text;
    int code;
    String message = "";
    JsonElement data;

    /**
     * 解析返回内容，内容为空或格式错误时为失败
     */
    public static ResponseApiModel create(MQManager manager, String text) {
        ResponseApiModel model = new ResponseApiModel();
        model.manager = manager;
        model.text = text;
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            // A missing code reads as 0, which is a failure; e.g. {"data":[]} is not a success.
            model.code = json.has("code") ? json.get("code").getAsInt() : 0;
            if (json.has("message") && !json.get("message").isJsonNull()) {
                model.message = json.get("message").getAsString();
            }
            model.data = json.get("data");
        } catch (Exception ex) {
            // This also resets a code set before the throw; e.g. {"code":1,"message":{}} fails on
            // message and ends as code 0.
            model.code = 0;
            model.message = "数据解析失败";
        }
        return model;
    }

    /**
     * 读取缓存的返回内容，没有缓存时返回null
     */
    public static ResponseApiModel createForCache(MQManager manager, String key) {
        String text = manager.prop(key, String.class);
        if (manager.util().str().isBlank(text)) {
            return null;
        }
        return create(manager, text);
    }

    /**
     * 缓存返回内容
     */
    public void setCache(String key) {
        // Stores the raw text even for a failed reply; the caller decides when to cache.
        manager.prop(key, text);
    }

    public boolean isSuccess() {
        // Only exactly 1 counts as success; any other code is a failure.
        return code == 1;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data 的原始JSON
     */
    public String getData() {
        return data == null || data.isJsonNull() ? null : data.toString();
    }

    public <T> T getData(Class<T> cls) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(data, cls);
    }

    public <T> List<T> getDataList(Class<T> cls) {
        List<T> list = new ArrayList<>();
        // An object or absent data gives an empty list, never null.
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                list.add(GSON.fromJson(item, cls));
            }
        }
        return list;
    }

    public void callResult(BaseService service, Class<?> cls, ResultCallback callback) {
        if (isSuccess()) {
            // getData may be null here, so success does not promise a payload.
            service.callbackSuccess(callback, getData(cls));
        } else {
            service.callbackError(callback, getMessage());
        }
    }

    public void callResultList(BaseService service, Class<?> cls, ResultCallback callback) {
        if (isSuccess()) {
            service.callbackSuccess(callback, getDataList(cls));
        } else {
            service.callbackError(callback, getMessage());
        }
    }
}
