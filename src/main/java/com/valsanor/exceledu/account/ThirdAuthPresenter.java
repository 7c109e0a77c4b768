/*
 * Runs third-party authorization through ShareSDK. authenticate stores the caller's callback, then
 * on a background thread gets the named platform, installs a listener and calls authorize. The
 * listener posts what=1 with the Platform on completion, 0 on cancel and -1 on error to
 * AuthHandler. The handler translates these into onAuthResult codes 1, 0 and -1, building a
 * ThirdAuthResultModel on completion. A second authenticate call before the first finishes
 * replaces the stored callback.
 */
package com.valsanor.exceledu.account;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.valsanor.exceledu.model.response.ThirdAuthResultModel;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.ThirdAuthService;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.main.MQUtility;
import m.query.utils.ThreadUtils;

public class ThirdAuthPresenter extends BaseService implements ThirdAuthService {

    public ThirdAuthPresenter(MQManager mqManager) {
        super(mqManager);
    }

    /**
     * Every branch returns early when no callback is pending. After a callback is delivered it is
     * cleared, so each authenticate call gets at most one result.
     */
    class AuthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {// 授权取消
                    if(authCallback == null) return;
                    authCallback.onAuthResult(0, null);
                    break;
                }
                case 1: {// 授权完成
                    if(authCallback == null) return;
                    Platform platform = (Platform) msg.obj;
                     // An authorization that completes without valid auth data yields null, which
                     // is reported as -1 with a null result.
                     ThirdAuthResultModel thirdAuthResult = buildAuthResult(platform);
                     if(thirdAuthResult != null) {
                         authCallback.onAuthResult(1, thirdAuthResult);
                     } else {
                         authCallback.onAuthResult(-1, thirdAuthResult);
                     }
                     break;
                }
                default: {// 授权出错
                    if(authCallback == null) return;
                    authCallback.onAuthResult(-1, null);
                }
            }
            // Clearing here means any later message for the same request finds no callback and is
            // dropped.
            authCallback = null;
        }
    }

    /**
     * Returns null when the platform is missing or its auth is invalid. For WeChat the unionid
     * comes from the platform store's "unionid" entry, and for other platforms the user id is
     * reused as the unionid.
     */
    static ThirdAuthResultModel buildAuthResult(Platform platform) {
        if(platform == null || !platform.isAuthValid()) return null;
        PlatformDb platformDb = platform.getDb();
        ThirdAuthResultModel thirdAuthResult = new ThirdAuthResultModel();
        thirdAuthResult.setUid(platformDb.getUserId());
        thirdAuthResult.setToken(platformDb.getToken());

        if(platform.getName().equals(Wechat.NAME)) {
            // 微信重新获取unionid方式
            String unionid = platformDb.get("unionid");
            thirdAuthResult.setUnionid(unionid);
        } else {
            thirdAuthResult.setUnionid(platformDb.getUserId());
        }


        thirdAuthResult.setIcon(platformDb.getUserIcon());
        thirdAuthResult.setName(platformDb.getUserName());
        thirdAuthResult.setAuthType(platform.getName());
        return thirdAuthResult;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread constructing this
     * presenter, so results are delivered on that thread.
     */
    AuthHandler handler = new AuthHandler();
    /**
     * The pending callback of this instance's authenticate.
     */
    AuthCallback authCallback;
    /**
     * Static and overwritten by every authenticate call, so it holds the most recently requested
     * platform across all instances. It starts as "SinaWeibo".
     */
    public static String platformName = "SinaWeibo";

    @Override
    public void authenticate(final String platformName, AuthCallback authCallback) {
        this.authCallback = authCallback;
        MQUtility.instance().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                // The inline assignment both updates the static field and passes the same name to
                // getPlatform.
                Platform authPlatform = ShareSDK.getPlatform(ThirdAuthPresenter.platformName =  platformName);
                authPlatform.SSOSetting(false);
                authPlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // 授权成功
                        // 通知授权
                        Message message = new Message();
                        // The Platform travels in msg.obj so the handler can build the result on
                        // its own thread.
                        message.what = 1;
                        message.obj = platform;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // 出错
                        handler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // 取消
                        handler.sendEmptyMessage(0);
                    }
                });

                // The listener is installed before authorize, so no outcome is missed.
                authPlatform.authorize();
                return null;
            }

            @Override
            public void onFinish(Object result) {

            }
        });
    }
}
