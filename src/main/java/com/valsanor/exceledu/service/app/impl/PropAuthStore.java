/*
 * Keeps the login result as JSON in the manager's prop store and, with no in-memory copy, derives
 * the logged-in state, VIP flag and user id from it on every call. Logging out blanks the stored
 * JSON and clears cookies; getAuthResult reads a blank value as no login. The class also stores a
 * first-launch flag and a last active date, and reads a server time from KEY_TIME, all as strings
 * in prop.
 */
package com.valsanor.exceledu.service.app.impl;

import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.app.api.AuthStore;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * 授权信息，以JSON保存在 prop 中
 */
public class PropAuthStore extends BaseService implements AuthStore {

    static final String KEY_AUTH = "auth_result";
    static final String KEY_FIRST_LAUNCH = "first_launch";
    static final String KEY_LAST_ACTIVE = "last_active_date";
    static final String KEY_TIME = "server_time";

    public PropAuthStore(MQManager manager) {
        super(manager);
    }

    @Override
    public void setFirstLaunch(boolean value) {
        manager.prop(KEY_FIRST_LAUNCH, String.valueOf(value));
    }

    @Override
    public void clearAuth() {
        // Writes an empty string instead of removing the key, because getAuthResult reads a blank
        // value as no login.
        manager.prop(KEY_AUTH, "");
        // the server also knows the user by the cookie set at login: without it the caller is a visitor
        MQHttpRequestManager.clearCookies(manager.getContext());
    }

    @Override
    public void logout() {
        // Same as clearAuth; the first-launch and last-active values are kept.
        clearAuth();
    }

    @Override
    public void setLoggedIn(boolean value) {
        // Only false has an effect. True stores nothing, because being logged in means having a
        // saved auth result.
        if (!value) {
            clearAuth();
        }
    }

    @Override
    public void setLastActiveDate(String value) {
        manager.prop(KEY_LAST_ACTIVE, value);
    }

    @Override
    public boolean isVip() {
        AuthResultModel auth = getAuthResult();
        return auth != null && auth.getUser() != null && auth.getUser().isVip();
    }

    @Override
    public String getLastActiveDate() {
        return manager.prop(KEY_LAST_ACTIVE, String.class);
    }

    @Override
    public void saveAuthResult(AuthResultModel model) {
        // null clears the login as clearAuth does, but leaves the cookies alone.
        manager.prop(KEY_AUTH, model == null ? "" : ResponseApiModel.GSON.toJson(model));
    }

    @Override
    public AuthResultModel getAuthResult() {
        String text = manager.prop(KEY_AUTH, String.class);
        if (manager.util().str().isBlank(text)) {
            return null;
        }
        return ResponseApiModel.GSON.fromJson(text, AuthResultModel.class);
    }

    @Override
    public long getUserId() {
        AuthResultModel auth = getAuthResult();
        UserModel user = auth == null ? null : auth.getUser();
        try {
            // Example: an id of "1024" gives 1024. A missing user, or an id that is null or not a
            // number, gives 0.
            return user == null ? 0 : Long.parseLong(user.getId());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means a non-blank stored auth result; the token inside it is not checked.
        return getAuthResult() != null;
    }

    @Override
    public long getServerTime() {
        String time = manager.prop(KEY_TIME, String.class);
        // Returns 0 when nothing is stored under KEY_TIME.
        return manager.util().str().isBlank(time) ? 0 : Long.parseLong(time);
    }
}
