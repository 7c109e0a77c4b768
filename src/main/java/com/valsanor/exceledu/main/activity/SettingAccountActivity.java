/*
 * Lets a logged-in user bind a phone number or an email to the account; the "type" extra picks the
 * mode, and onInit sets the hint, title, tip, prefilled value and save handler to match. When the
 * user has neither email nor mobile, the password section is shown and its two fields are sent
 * with the save request. Both save handlers share one callback: on success it refreshes the token
 * with checkToken, then closes loading and finishes; on failure it shows the server message. A
 * clear icon follows whether the account field is blank, driven by a text watcher and the clear
 * button.
 */
package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.UserService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class SettingAccountActivity extends BaseMainActivity {

    /**
     * Values of the "type" extra; onInit tests only for Phone, so any other value, not just Email,
     * takes the email branch.
     */
    public static final int Phone = 410;
    public static final int Email = 420;
    int type;

    @MQBindElement(R.id.et_password)
    ProElement et_password;
    @MQBindElement(R.id.et_re_password)
    ProElement et_re_password;
    @MQBindElement(R.id.et_account)
    ProElement et_account;

    @MQBindElement(R.id.iv_clear)
    ProElement iv_clear;
    @MQBindElement(R.id.ll_password)
    ProElement ll_password;

    @MQBindElement(R.id.tv_tip)
    ProElement tv_tip;

    // true when the user has neither email nor mobile bound, so a password must be set as well
    boolean isSetPwd = false;

    /**
     * Does nothing when no user is logged in, so onInit can read the current user without a null
     * check.
     */
    public static void open(MQManager $, int type) {
        if (AppContext.get($).getAccountService().isLoggedIn()) {
            Intent intent = new Intent($.getContext(), SettingAccountActivity.class);
            intent.putExtra("type", type);
            $.getActivity(BaseMainActivity.class).startActivityAnimate(intent);
        }
    }

    @Override
    protected void onInit() {

        // A missing extra falls back to Phone mode.
        type = getIntent().getIntExtra("type", Phone);
        UserModel userModel = AppContext.get($).getAccountService().getUser();

        // Example: email "" and mobile null are both blank, so isSetPwd becomes true and the
        // password section is shown; if either one is set, the section is hidden.
        if ($.util().str().isBlank(userModel.getEmail()) && $.util().str().isBlank(userModel.getMobile())) {
            isSetPwd = true;
            ll_password.visible(View.VISIBLE);
        } else {
            isSetPwd = false;
            ll_password.visible(View.GONE);
        }

        // Built once and shared by both save handlers, so success and failure behave the same in
        // phone and email mode.
        ResultCallback saveCallback = new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // The token is refreshed before the screen closes; the inner callback ignores
                    // its own result, so loading is closed and the screen finishes even if that
                    // refresh fails.
                    AppContext.get($).getAccountService().checkToken(new ResultCallback() {
                        @Override
                        public void onResult(Result result) {
                            closeLoading();
                            finish();
                            $.toast("保存成功");
                        }
                    });
                } else {
                    // On failure the screen stays open, so the user can correct the input and save
                    // again.
                    $.toast(result.getMessage());
                    closeLoading();
                }
            }
        };

        if (type == Phone) {
            et_account.toView(EditText.class).setHint("请输入手机号码");
            showNavBar("绑定手机", true);
            tv_tip.text("小提示：绑定后可以使用手机号登录");
            et_account.text(userModel.getMobile());
            getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    // Both passwords stay null unless the password section is shown, so a user who
                    // already has an email or mobile bound sends no password change.
                    String password = null, repassword = null;
                    if (isSetPwd) {
                        password = et_password.text();
                        repassword = et_re_password.text();
                    }
                    openLoading();
                    // Only the account text, in the third argument, and the optional passwords are
                    // set; the email branch puts the account in the fourth argument instead.
                    UserService
                            .create($)
                            .updateProfile(null, null, et_account.text(), null, password, repassword, saveCallback);
                }
            });
        } else {
            et_account.toView(EditText.class).setHint("请输入邮箱");
            showNavBar("绑定邮箱", true);
            tv_tip.text("小提示：绑定后可以使用邮箱登录");
            et_account.text(userModel.getEmail());
            getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement element) {
                    String password = null, repassword = null;
                    if (isSetPwd) {
                        password = et_password.text();
                        repassword = et_re_password.text();
                    }
                    openLoading();
                    UserService
                            .create($)
                            .updateProfile(null, null, null, et_account.text(), password, repassword, saveCallback);
                }
            });
        }
        // Set after either branch, so both modes get the same save button.
        getNavBar().setRightText("保存");

        // Only afterTextChanged does work; it keeps the clear icon in step with every edit.
        et_account.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });

        // Empties the field and recalculates the icon, which hides it because the field is now
        // blank.
        iv_clear.click(v -> {
            et_account.text("");
            updateClear();
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_account;
    }

    /**
     * Hides the clear icon when the account field is blank and shows it otherwise.
     */
    void updateClear() {
        iv_clear.visible($.util().str().isBlank(et_account.text()) ? View.GONE : View.VISIBLE);
    }
}
