/*
 * Mutable holder for one third-party sign-in result. Unlike the read-only response models beside
 * it, each of its six fields has a public setter, so code can fill it field by field. Being
 * Serializable, an instance can be put into an Intent extra or a Bundle as a whole.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * What a third-party sign-in handed back.
 */
public class ThirdAuthResultModel implements Serializable {

    private String uid;
    private String token;
    private String unionid;
    private String icon;
    private String name;
    /**
     * authType is a free string; nothing here limits its values.
     */
    private String authType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
