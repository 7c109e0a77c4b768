/*
 * Starts an Alipay payment for an order. It posts the order to the server, passes the returned
 * text to the Alipay SDK's PayTask on a new thread and reports the outcome through a PayCallback.
 * The SDK result map comes back through a Handler as message 1, where its status string is turned
 * into a callback code. The callback field is static, so the last setCallback on any instance
 * receives every result.
 */
package com.valsanor.exceledu.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.common.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import com.alipay.sdk.app.PayTask;
import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class AlipayService extends BaseService {

    static  PayCallback callback;

    MQManager manager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();

                    String resultInfo = payResult.getResultStatus();

                    String resultStatus = resultInfo;

                    // Status "9000" gives code 1, "6001" gives -1, and any other value, including
                    // null, gives 0.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(AlipayService.this.callback != null) {
                            callback.onFinish(1, payResult);
                        }
                    } else {
                        if(TextUtils.equals(resultStatus, "6001")) {
                            if(AlipayService.this.callback != null) {
                                AlipayService.this.callback.onFinish(-1, payResult);
                            }
                        } else {
                            if(AlipayService.this.callback != null) {
                                AlipayService.this.callback.onFinish(0, payResult);
                            }
                        }
                    }

                    break;
                }
            }
        };
    };

    public AlipayService(MQManager manager) {
        this.manager = manager;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(String orderId) {
        String url = ApiUrls.PAY_ALIPAY;

        // Both paths of the request listener close the loading indicator opened here.
        manager.openLoading();

        HashMap<String, String> data = new HashMap<>();
        data.put("orderid", orderId);
        data.put("paytype", "1");
        data.put("app", manager.stringResId(R.string.pay_source));
        data.put("notify", ApiUrls.PAY_NOTIFY);

        manager.post(url, data, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                manager.closeLoading();

                // 回调
                if(callback != null) {
                    // A failed order request reports code 0 with no PayResult, the same code as an
                    // unrecognized payment status.
                    callback.onFinish(0, null);
                }
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                manager.closeLoading();

                final String resultText = result.getResult();

                Runnable runnable = new Runnable() {
                    public void run() {
                        PayTask alipay = new PayTask(manager.getActivity());
                        // payV2 receives the server's response text unchanged as the order string;
                        // its result map becomes message 1, the only what value handleMessage acts
                        // on.
                        Map<String, String> map = alipay.payV2(resultText, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = map;
                        handler.sendMessage(msg);
                    }
                };

                // 在新线程中发起支付，结果交给 handler 处理
                Thread payThread = new Thread(runnable);
                payThread.start();
            }
        });

    }

    /**
     * status is 1, -1 or 0, as set in handleMessage and onFailure.
     */
    public interface PayCallback{
        void onFinish(int status, PayResult payResult);
    }

}
