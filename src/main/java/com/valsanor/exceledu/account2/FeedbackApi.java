/*
 * Sends user feedback. The text is checked for blankness, the logged-in user's nickname, mobile
 * and email are added when a user exists, and the form is posted to the feedback URL. The outcome
 * is reported as done or as an error. It posts through manager.post with a raw listener, so the
 * body is parsed here.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class FeedbackApi extends BaseService {

    private FeedbackApi(MQManager manager) {
        super(manager);
    }

    public static FeedbackApi create(MQManager manager) {
        return new FeedbackApi(manager);
    }

    /**
     * 加载用户意见反馈接口
     *
     * @param suggest          意见反馈内容
     * @param onResultCallback 响应回调
     */
    public void submitFeedback(String suggest, final ResultCallback onResultCallback) {
        // The map is filled before the blank check; on blank input it is thrown away.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", suggest);

        // Blank text fails at once, and no request is made.
        if (manager.util().str().isBlank(suggest)) {
            callbackError(onResultCallback, "请输入意见反馈内容");
            return;
        }

        UserModel u = AppContext.get(manager)
                .getAccountService()
                .getUser();

        // With no user, only the content field is sent.
        if (u != null) {
            map.put("name", u.getNickName());
            map.put("phone", u.getMobile());
            map.put("email", u.getEmail());
        }

        // The literal "1" fills the single placeholder of FEEDBACK_URL.
        String url = manager.util().str().format(ApiUrls.FEEDBACK_URL, "1");

        manager.post(url, map, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult r) {
                // A transport failure becomes a generic network error, without the transport
                // message.
                callbackNetworkError(onResultCallback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult r) {
                // The raw body string is parsed here, and its success flag decides between done
                // and the server message.
                ResponseApiModel fResult = ResponseApiModel.create(manager, r.getResult());
                if (fResult.isSuccess()) {
                    callbackDone(onResultCallback);
                } else {
                    callbackError(onResultCallback, fResult.getMessage());
                }
            }
        });
    }
}
