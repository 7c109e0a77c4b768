/*
 * Carries a status code, message and payload between services and their callbacks. The code
 * decides the state: 1 is success, 0 is failure and -1 is error. The static factories fill data
 * with an empty string whenever no payload is given, and only createCached sets first.
 */
package com.valsanor.exceledu.service.result;

/**
 * 解析结果
 */
public class Result {

    int code;
    String message;
    Object data;
    boolean first = false;

    /**
     * A bare Result has code 0, so it reads as a failure, with a null message and null data.
     */
    public Result() {
    }

    /**
     * 初始化
     */
    public static Result create(Object data, String message, int code) {
        Result r = new Result();
        r.setData(data);
        r.setMessage(message);
        r.setCode(code);

        return r;
    }

    /**
     * 缓存成功
     */
    public static Result createCached(Object data, boolean isFirst) {
        Result r = Result.success(data);
        r.first = isFirst;

        return r;
    }

    /**
     * 成功
     */
    public static Result success(Object data) {
        return Result.create(data, "", 1);
    }

    /**
     * 错误
     */
    public static Result failure(String message) {
        return Result.create("", message, 0);
    }

    /**
     * 成功消息
     */
    public static Result successMessage(String message) {
        return Result.create("", message, 1);
    }

    /**
     * 异常
     */
    public static Result errorMessage(String message) {
        return Result.create("", message, -1);
    }

    /**
     * 空错误
     */
    public static Result emptyFailure() {
        return Result.create("", "", 0);
    }

    /**
     * 空成功
     */
    public static Result emptySuccess() {
        return Result.create("", "", 1);
    }

    /**
     * 获取数据
     */
    public <T> T getData(Class<T> cls) {
        // Unchecked cast: cls only fixes T, so a wrong type fails with ClassCastException where
        // the caller uses the value, for example when a failure's empty-string data is read as
        // ResponseApiModel.
        return (T) this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public void setData(Object value) {
        this.data = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public boolean isFirst() {
        return this.first;
    }

    public boolean isFailure() {
        return this.code == 0;
    }

    public boolean isSuccess() {
        return this.code == 1;
    }

    public boolean isError() {
        return this.code == -1;
    }
}
