/*
 * Holds the register form fields and maps them to the keys nickname, username and password in
 * toBody; the password can be set but not read back.
 */
package com.valsanor.exceledu.model.request;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * The register form: nickname, and the DES-encrypted username (phone or email) and password.
 */
public class UserResgisterModel extends BaseRequestModel {

    private String username;
    private String nickname;
    private String password;

    public UserResgisterModel(MQManager manager) {
        super(manager);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public HashMap<String, String> toBody() {
        // Values are copied as given with no encryption here, so callers must pass username and
        // password already encrypted.
        HashMap<String, String> body = new HashMap<>();
        put(body, "nickname", nickname);
        put(body, "username", username);
        put(body, "password", password);
        return body;
    }
}
