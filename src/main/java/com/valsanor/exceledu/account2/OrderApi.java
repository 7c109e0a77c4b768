/*
 * Lists the user's orders by start and count, and cancels one order by its order number. The list
 * comes back as OrderModel objects through callbackSuccess, and a cancel ends with callbackDone.
 * On a transport failure both methods forward the transport message instead of a generic network
 * error.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.OrderModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.main.MQManager;

public class OrderApi extends BaseService {

    private OrderApi(MQManager manager) {
        super(manager);
    }

    public static OrderApi create(MQManager manager) {
        return new OrderApi(manager);
    }

    /**
     * 加载我的订单列表接口
     *
     * @param start            开始位置
     * @param count            请求数量
     * @param onResultCallback 回调
     */
    public void queryOrders(int start, int count, final ResultCallback onResultCallback) {
        // start and count fill the ORDER_LIST_URL placeholders in that order.
        String url = manager.util().str().format(ApiUrls.ORDER_LIST_URL, start, count);
        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel r = result.getData(ResponseApiModel.class);
                    if (r.isSuccess()) {
                        List<OrderModel> models = r.getDataList(OrderModel.class);
                        callbackSuccess(onResultCallback, models);
                    } else {
                        callbackError(onResultCallback, r.getMessage());
                    }
                } else {
                    callbackError(onResultCallback, result.getMessage());
                }
            }
        });
    }

    /**
     * 加载我的订单取消接口
     *
     * @param orderNo          订单号
     * @param onResultCallback 回调
     */
    public void cancelOrder(String orderNo, final ResultCallback onResultCallback) {
        // The order number is put into ORDER_CANCEL_URL as given.
        String url = manager.util().str().format(ApiUrls.ORDER_CANCEL_URL, orderNo);
        httpGet(url, result -> {
            // Declared without a value because every path below either assigns it or returns
            // first.
            String eMsg;
            if (result.isSuccess()) {
                ResponseApiModel r = result.getData(ResponseApiModel.class);
                if (r.isSuccess()) {
                    callbackDone(onResultCallback);
                    return;
                } else {
                    eMsg = r.getMessage();
                }
            } else {
                eMsg = result.getMessage();
            }
            // One error call serves both the server's refusal and the transport failure.
            callbackError(onResultCallback, eMsg);
        });
    }
}
