/*
 * One screen serves both login and register. The registerMode flag, flipped by tv_switch, sets
 * which fields are visible and which action btn_submit runs. All three routes (password login,
 * register then login, and third-party login) end in the shared loginCallback. A loading indicator
 * is opened at the start of each route and is closed on every failure branch or by loginCallback.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.api.service.ThirdAuthService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.ThirdAuthResultModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;

/**
 * Login with account and password, registration (account, password twice, nickname) and
 * third-party login. On success the screen closes and the caller shows the user.
 */
public class LoginActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_account)
    ProElement et_account;
    @MQBindElement(R.id.et_password)
    ProElement et_password;
    @MQBindElement(R.id.ll_register)
    ProElement ll_register;
    @MQBindElement(R.id.et_re_password)
    ProElement et_re_password;
    @MQBindElement(R.id.et_nickname)
    ProElement et_nickname;
    @MQBindElement(R.id.btn_submit)
    ProElement btn_submit;
    @MQBindElement(R.id.tv_switch)
    ProElement tv_switch;
    @MQBindElement(R.id.tv_login_wechat)
    ProElement tv_login_wechat;
    @MQBindElement(R.id.tv_login_qq)
    ProElement tv_login_qq;

    AccountService accountService;

    /**
     * False means login mode. updateMode is the only place that turns this flag into visible
     * state, so it must be called after every change.
     */
    boolean registerMode = false;

    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInit() {
        accountService = AppContext.get($).getAccountService();
        // Called before any click, so the first frame matches registerMode's initial value
        // (login).
        updateMode();
        tv_switch.click(v -> {
            // Each tap flips the mode. The fields the user has typed keep their text across the
            // switch.
            registerMode = !registerMode;
            updateMode();
        });
        btn_submit.click(v -> {
            if (registerMode) {
                register();
            } else {
                login();
            }
        });
        tv_login_wechat.click(v -> thirdLogin("Wechat"));
        tv_login_qq.click(v -> thirdLogin("QQ"));
    }

    void updateMode() {
        showNavBar(registerMode ? "注册" : "登录", true);
        ll_register.visible(registerMode ? View.VISIBLE : View.GONE);
        btn_submit.text(registerMode ? "注册" : "登录");
        tv_switch.text(registerMode ? "已有账号？去登录" : "没有账号？去注册");
    }

    /**
     * Closes the loading; a success closes the screen, anything else shows the message.
     */
    final ResultCallback loginCallback = new ResultCallback() {
        @Override
        public void onResult(Result result) {
            // This runs for every route, including register and third-party login. It is the one
            // place that closes the loading those routes leave open on success.
            closeLoading();
            if (result.isSuccess()) {
                $.toast("登录成功");
                finish();
            } else {
                $.toast(result.getMessage());
            }
        }
    };

    void login() {
        openLoading();
        // The raw input text goes straight to the service. No field checks are done on this side.
        accountService.login(et_account.text(), et_password.text(), loginCallback);
    }

    /**
     * The exist check comes first; a new account is registered and then logged in.
     */
    void register() {
        // Account and password are read once, before the async calls. The later login then uses
        // exactly what was registered, even if the fields are edited meanwhile.
        final String account = et_account.text();
        final String password = et_password.text();
        openLoading();
        accountService.checkAccount(account, result -> {
            if (!result.isSuccess()) {
                closeLoading();
                $.toast(result.getMessage());
                return;
            }
            // Only a data value of Boolean.TRUE counts as "already registered". A null or false
            // value falls through to registration.
            if (Boolean.TRUE.equals(result.getData(Boolean.class))) {
                closeLoading();
                $.toast("该账号已经注册，请直接登录");
                return;
            }
            // The second password and nickname are read only at this point, after the check has
            // returned.
            accountService.register(account, password, et_re_password.text(), et_nickname.text(), registered -> {
                if (registered.isSuccess()) {
                    // Loading stays open here and is closed by loginCallback once the follow-up
                    // login returns.
                    accountService.login(account, password, loginCallback);
                } else {
                    closeLoading();
                    $.toast(registered.getMessage());
                }
            });
        });
    }

    /**
     * Code 1 hands the platform's user to the third-party login; 0 is a cancel, anything else an
     * error.
     */
    void thirdLogin(String platformName) {
        // Opened before authentication. Each branch of onAuthResult either closes it or passes it
        // on to loginCallback.
        openLoading();
        AppContext.get($).getThirdAuthService().authenticate(platformName, new ThirdAuthService.AuthCallback() {
            @Override
            public void onAuthResult(int code, ThirdAuthResultModel auth) {
                if (code == 1) {
                    // On code 1, auth is expected to be non-null. Its type, unionid, name and icon
                    // are forwarded as the third-party login's fields.
                    accountService.thirdLogin(auth.getAuthType(), auth.getUnionid(), auth.getName(), auth.getIcon(), loginCallback);
                } else {
                    closeLoading();
                    $.toast(code == 0 ? "授权已取消" : "授权失败，请重试");
                }
            }
        });
    }
}
