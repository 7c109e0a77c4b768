/*
 * Collects third-party login details through setters and turns them into a POST form map with
 * toBody, using the inherited put so string fields left null are not sent.
 */
package com.valsanor.exceledu.model.request;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * The third-party login form.
 */
public class ThirdAuthModel extends BaseRequestModel {

    private String unionid;
    private String nickname;
    private String avatar;
    private int sex;
    private String third_party;

    public ThirdAuthModel(MQManager manager) {
        super(manager);
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setThird_party(String third_party) {
        this.third_party = third_party;
    }

    @Override
    public HashMap<String, String> toBody() {
        HashMap<String, String> body = new HashMap<>();
        put(body, "unionid", unionid);
        put(body, "nickname", nickname);
        put(body, "avatar", avatar);
        // sex is an int, so it is never left out: it is sent as "0" when setSex was never called.
        put(body, "sex", sex);
        put(body, "third_party", third_party);
        return body;
    }
}
