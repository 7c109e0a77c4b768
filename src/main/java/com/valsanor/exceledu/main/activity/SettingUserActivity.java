/*
 * onInit shows the stored user and wires each row. The avatar row picks one gallery image and
 * uploads it, the nickname, phone and email rows open their own screens, and the button submits
 * the three password fields through UserService. Avatar upload and password change both open a
 * loading overlay, and each closes it in both its success and failure paths.
 */
package com.valsanor.exceledu.main.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.UserService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/**
 * The logged-in user's profile: avatar, nickname, bound phone and email, and a password change.
 */
public class SettingUserActivity extends BaseMainActivity {

    /**
     * Passed to forResult and matched in the result handler, so the handler ignores results from
     * any other request.
     */
    static final int REQUEST_AVATAR = 188;

    @MQBindElement(R.id.rl_action_avatar)
    ProElement rl_action_avatar;
    @MQBindElement(R.id.iv_avatar)
    ProElement iv_avatar;
    @MQBindElement(R.id.rl_action_nickname)
    ProElement rl_action_nickname;
    @MQBindElement(R.id.tv_nickname)
    ProElement tv_nickname;
    @MQBindElement(R.id.rl_action_phone)
    ProElement rl_action_phone;
    @MQBindElement(R.id.tv_phone)
    ProElement tv_phone;
    @MQBindElement(R.id.rl_action_email)
    ProElement rl_action_email;
    @MQBindElement(R.id.tv_email)
    ProElement tv_email;
    @MQBindElement(R.id.et_old_password)
    ProElement et_old_password;
    @MQBindElement(R.id.et_new_password)
    ProElement et_new_password;
    @MQBindElement(R.id.et_re_new_password)
    ProElement et_re_new_password;
    @MQBindElement(R.id.btn_change_password)
    ProElement btn_change_password;

    public static void open(MQManager $) {
        $.getActivity(BaseMainActivity.class).startActivityAnimate(SettingUserActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_setting_user;
    }

    @Override
    protected void onInit() {
        showNavBar("个人资料", true);
        updateUser();

        rl_action_avatar.click(v -> {
            // The result handler is set before the gallery opens so it is in place when the picker
            // returns; each tap sets it again.
            setActivityResult((requestCode, resultCode, data) -> {
                if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK) {
                    // Only the first picked image is used, and maxSelectNum(1) allows at most one;
                    // a null or empty list uploads nothing.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    if (images != null && !images.isEmpty()) {
                        uploadAvatar($.util().image().parse(images.get(0).getPath()));
                    }
                }
            });
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .forResult(REQUEST_AVATAR);
        });
        rl_action_nickname.click(v -> SettingNicknameActivity.open($));
        rl_action_phone.click(v -> SettingAccountActivity.open($, SettingAccountActivity.Phone));
        rl_action_email.click(v -> SettingAccountActivity.open($, SettingAccountActivity.Email));

        btn_change_password.click(v -> {
            openLoading();
            // No check is done here on the three raw texts; any rejection comes back as a failed
            // result, and its message is toasted.
            UserService.create($).changePassword(et_old_password.text(), et_new_password.text(),
                    et_re_new_password.text(), result -> {
                        closeLoading();
                        if (result.isSuccess()) {
                            // The inputs are cleared only on success, so after a failure the user
                            // can correct them without retyping.
                            et_old_password.text("");
                            et_new_password.text("");
                            et_re_new_password.text("");
                            $.toast("密码修改成功");
                        } else {
                            $.toast(result.getMessage());
                        }
                    });
        });
    }

    /**
     * Shows the stored user again when coming back from the nickname or account screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUser();
    }

    void uploadAvatar(Bitmap bitmap) {
        openLoading();
        UserService.create($).uploadAvatar(bitmap, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // On success, the overlay is closed and the view refreshed only inside
                    // checkToken's callback, so updateUser runs after that check finishes rather
                    // than right after the upload.
                    AppContext.get($).getAccountService().checkToken(reloaded -> {
                        closeLoading();
                        updateUser();
                        $.toast("头像修改成功");
                    });
                } else {
                    closeLoading();
                    $.toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Copies the account service's stored user into the avatar and the three value views; with no
     * user it returns and leaves them as they are.
     */
    void updateUser() {
        UserModel user = AppContext.get($).getAccountService().getUser();
        if (user == null) {
            return;
        }
        loadAvatar(iv_avatar, user.getAvatar());
        tv_nickname.text(user.getNickName());
        // A blank phone or email shows a fixed placeholder text instead of an empty value.
        tv_phone.text($.util().str().isBlank(user.getMobile()) ? "未绑定" : user.getMobile());
        tv_email.text($.util().str().isBlank(user.getEmail()) ? "未绑定" : user.getEmail());
    }
}
