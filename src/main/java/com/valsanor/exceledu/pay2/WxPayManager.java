/*
 * Starts a WeChat Pay payment for an order. pay posts the order id to the pay endpoint, turns the
 * JSON reply into a PayReq and sends it to WeChat through the open SDK. Instances come only from
 * create and keep the manager that is used for the request, the loading indicator and the context.
 * The outcome listener is a static field shared by all instances, and this class calls only its
 * onFailure, for a failed request or an unusable reply.
 */
package com.valsanor.exceledu.pay2;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.BaseService;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import org.json.JSONObject;

public class WxPayManager extends BaseService {

    MQManager manager;

    private WxPayManager(MQManager manager) {
        this.manager = manager;
    }

    public static WxPayManager create(MQManager manager) {
        return new WxPayManager(manager);
    }

    /**
     * Shared across instances: a later setCallback replaces the earlier one, and null is allowed
     * because each use checks for it.
     */
    static PayCallback callback;

    public static void setCallback(PayCallback cb) {
        callback = cb;
    }

    public static PayCallback getCallback() {
        return callback;
    }

    public void pay(String orderId) {
        String url = ApiUrls.payUrl;
        // The indicator is closed first on both the failure and the success path.
        manager.openLoading();
        HashMap<String, String> data = new HashMap<>();
        data.put("orderid", orderId);
        data.put("paytype", "0");
        data.put("appid", "YOUR_WECHAT_APP_ID");
        data.put("app", manager.stringResId(R.string.pay_source));
        data.put("notify", ApiUrls.notifyUrl);

        manager.post(url, data, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                manager.closeLoading();
                if (getCallback() != null) {
                    getCallback().onFailure();
                }
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                manager.closeLoading();

                try {

                    // A missing key or an unparsable reply throws into the catch below and is
                    // reported as a failure.
                    JSONObject json = manager.util().json().parse(result.getResult());
                    IWXAPI api = WXAPIFactory.createWXAPI(manager.getContext(), null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // Hands the request to WeChat; the payment result does not come back through
                    // this method.
                    api.sendReq(req);
                } catch (Exception e) {
                    if (getCallback() != null) {
                        getCallback().onFailure();
                    }
                }
            }
        });

    }

    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onFailure();
    }
}
