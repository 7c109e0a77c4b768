/*
 * Account operations built on BaseService: password change, profile update, avatar upload,
 * fetching user info and filling placeholders into URLs. Each operation checks its input first,
 * reports the first failed check through callbackError and returns before any request is sent.
 * Requests go out with httpPost or httpGet. Each response is checked twice, first the transport
 * Result and then the ResponseApiModel parsed from it, so a failure at either level reaches the
 * caller's callback with its message. Avatar upload runs through AvatarProcessor and
 * AvatarUploadCallback and ends in updateProfile.
 */
package com.valsanor.exceledu.account2;

import android.graphics.Bitmap;

import com.valsanor.exceledu.common.util.FormValidator;
import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserDataModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;

public class UserService extends BaseService {

    private UserService(MQManager manager) {
        super(manager);
    }

    public static UserService create(MQManager manager) {
        return new UserService(manager);
    }


    /**
     * 更新密码
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param repeatNewPassword 重复密码
     */
    public void changePassword(String oldPassword, String newPassword, String repeatNewPassword, final ResultCallback callback) {
        // The map is built before validation but filled only after every check passes.
        HashMap<String, String> data = new HashMap<>();

        if(mqManager.util().str().isBlank(oldPassword)) {
            callbackError(callback, "你好像没有输入原始密码奥！");
            return;
        }

        if(mqManager.util().str().isBlank(newPassword)) {
            callbackError(callback, "你好像没有输入新密码奥！");
            return;
        }

        // This runs after the blank check, so newPassword is non-null here; a null repeat simply
        // fails the match.
        if(!newPassword.equals(repeatNewPassword)) {
            callbackError(callback, "两次输入的新密码不一致");
            return;
        }

        if(!FormValidator.isPassword(newPassword)) {
            callbackError(callback, "新密码的长度必须大于6位");
            return;
        }


        // 提交数据
        data.put("old_password", oldPassword);
        data.put("password", newPassword);

        // 请求接口
        httpPost(ApiUrls.USER_UPDATE, data, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // A transport success can still carry an API-level failure, which is reported with
                // the server's message.
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getData(ResponseApiModel.class);

                    if(responseApiModel.isSuccess()) {
                        callbackDone(callback);
                    } else {
                        callbackError(callback, responseApiModel.getMessage());
                    }
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }


    /**
     * 更新个人资料
     * @param avatar 头像
     * @param nickname 昵称
     * @param phone 手机
     * @param email 邮箱
     * @param pwd 密码
     * @param repwd 再输入一次密码
     * @param callback 回调接口
     */
    public void updateProfile(String avatar, String nickname, String phone, String email, String pwd, String repwd, final ResultCallback callback) {
        HashMap<String, String> data = new HashMap<>();

        // 填充头像
        if(mqManager.util().str().isNotBlank(avatar)) {
            data.put("avatar", avatar);
        }

        // 填充昵称
        if(mqManager.util().str().isNotBlank(nickname)) {
            data.put("nickname", nickname);
        }

        // 填充手机
        if(mqManager.util().str().isNotBlank(phone)) {
            // The phone is put in the map before it is validated; an invalid value returns early,
            // so the request is never sent.
            data.put("phone", phone);

            if(!FormValidator.isPhone(phone)) {
                callbackError(callback, "请输入正确的手机号");
                return;
            }
        }

        // 填充邮箱
        if(mqManager.util().str().isNotBlank(email)) {
            data.put("email", email);

            if(!FormValidator.isEmail(email)) {
                callbackError(callback, "请输入正确的邮箱");
                return;
            }
        }

        // 填充密码
        if(mqManager.util().str().isNotBlank(pwd)) {
            // repwd is checked only when pwd is non-blank; a blank pwd ignores repwd entirely.
            if(!pwd.equals(repwd)) {
                callbackError(callback, "两次输入的密码不一致");
                return;
            }

            if(!FormValidator.isPassword(pwd)) {
                callbackError(callback, "密码长度必须大于6位");
                return;
            }

            data.put("password", pwd);
        }

        // 请求接口
        httpPost(ApiUrls.USER_UPDATE, data, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getData(ResponseApiModel.class);

                    if(responseApiModel.isSuccess()) {
                        callbackDone(callback);
                    } else {
                        callbackError(callback, responseApiModel.getMessage());
                    }
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }



    /**
     * 上传用户头像
     * @param bitmap 位图
     * @param callback 回调接口
     */
    public void uploadAvatar(Bitmap bitmap, ResultCallback callback) {
        // 处理图片
        mqManager.util().thread().run(new AvatarProcessor(this,  bitmap, callback));
    }


    /**
     * Replaces the {TOKEN}, {USER_ID}, {CHANNEL} and {APP_ID} placeholders in url, and returns
     * null for a blank url. Token and user id are filled only when the stored auth result has
     * them, so a logged-out call leaves those placeholders in place; channel and app id are always
     * filled. For example, "x?u={USER_ID}&c={CHANNEL}" with no auth result keeps {USER_ID} and
     * puts the app key in place of {CHANNEL}.
     */
    public String buildUrl(String url) {
        if(mqManager.util().str().isNotBlank(url)) {
            AuthResultModel authResultModel = AppContext.get(mqManager).getAuthStore().getAuthResult();

            if(authResultModel != null) {
                if(authResultModel.getUserAuth() != null) {
                    url = url.replace("{TOKEN}", authResultModel.getUserAuth().getToken());
                }

                if(authResultModel.getUser() != null) {
                    url = url.replace("{USER_ID}", authResultModel.getUser().getId());
                }
            }

            return url
                    .replace("{CHANNEL}", AppContext.get(mqManager).getAppConfigStore().getAppKey())
                    .replace("{APP_ID}", "1");
        } else {
            return null;
        }
    }


    /**
     * Fetches the current user's info and passes a UserDataModel to callbackSuccess when both the
     * transport result and the API result succeed.
     */
    public void fetchUserInfo(final ResultCallback callback) {

        // 请求接口
        httpGet(ApiUrls.USER_INFO, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel responseApiModel = result.getData(ResponseApiModel.class);

                    if(responseApiModel.isSuccess()) {
                        callbackSuccess(callback, (Object) responseApiModel.getData(UserDataModel.class));
                    } else {
                        callbackError(callback, responseApiModel.getMessage());
                    }
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }
}
