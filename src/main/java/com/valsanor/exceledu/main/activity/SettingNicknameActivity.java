/*
 * Lets the user edit the account nickname: the field is prefilled with the current nickname, and
 * save sends only that value through updateProfile. A blank name is rejected locally without a
 * request. On success the token is refreshed with checkToken before loading closes and the screen
 * finishes; on failure the server message is shown and the screen stays open. A clear icon is
 * shown only while the field holds text, kept current by a text watcher and the clear button.
 */
package com.valsanor.exceledu.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.UserService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class SettingNicknameActivity extends BaseMainActivity {

    @MQBindElement(R.id.iv_clear)
    ProElement iv_clear;

    @MQBindElement(R.id.et_name)
    ProElement et_name;

    /**
     * The screen opens only when hasAuthResult returns true. onInit reads the user without a null
     * check.
     */
    public static void open(MQManager $) {
        if (AppContext.get($).getAccountService().hasAuthResult()) {
            $.getActivity(BaseMainActivity.class).startActivityAnimate(SettingNicknameActivity.class);
        }
    }

    @Override
    protected void onInit() {
        showNavBar("昵称", true);
        getNavBar().setRightText("保存");
        getNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                String name = et_name.text();
                // A blank name stops here with a toast, so no request is sent and no loading is
                // opened.
                if ($.util().str().isBlank(name)) {
                    $.toast("你好像没有填写昵称奥！");
                } else {
                    openLoading();
                    UserService
                            .create($)
                            .updateProfile(null, name, null, null, null, null, new ResultCallback() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.isSuccess()) {
                                        // The inner callback ignores its own result, so loading
                                        // closes and the screen finishes even if the token refresh
                                        // fails.
                                        AppContext.get($).getAccountService().checkToken(new ResultCallback() {
                                            @Override
                                            public void onResult(Result result) {
                                                closeLoading();
                                                finish();
                                                $.toast("保存成功");
                                            }
                                        });
                                    } else {
                                        // Failure keeps the screen open with the typed name
                                        // intact, so the user can retry.
                                        $.toast(result.getMessage());
                                        closeLoading();
                                    }
                                }
                            });
                }
            }
        });

        // Runs while the field is still empty, so the icon starts hidden until the watcher or the
        // clear button changes it.
        updateClear();
        et_name.textChanged(new TextWatcher() {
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
        // Empties the field and recalculates the icon, which hides it.
        iv_clear.click(v -> {
            et_name.text("");
            updateClear();
        });

        // The prefill comes after the watcher is attached, so any text change it causes also goes
        // through updateClear.
        et_name.text(AppContext.get($).getAccountService().getUser().getNickName());
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_nickname;
    }

    /**
     * Hides the clear icon when the name field is blank and shows it otherwise.
     */
    void updateClear() {
        iv_clear.visible($.util().str().isBlank(et_name.text()) ? View.GONE : View.VISIBLE);
    }
}
