/*
 * Commission endpoints: account info, the commission list, withdrawals, balance logs and
 * customers. loadInfo may answer twice. It first answers from a response text stored under its URL
 * key through manager.prop, then from the network through httpGetCached. queryCommissions calls
 * manager.get directly and parses the raw body itself; the other methods use the BaseService
 * helpers. Transport failures go to callbackNetworkError, except in withdraw, which forwards the
 * transport message.
 */
package com.valsanor.exceledu.account2;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.CommissionCustomerModel;
import com.valsanor.exceledu.model.response.CommissionInfoModel;
import com.valsanor.exceledu.model.response.CommissionLogModel;
import com.valsanor.exceledu.model.response.CommissionModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class CommissionApi extends BaseService {

    private CommissionApi(MQManager manager) {
        super(manager);
    }

    public static CommissionApi create(MQManager manager) {
        return new CommissionApi(manager);
    }

    /**
     * 加载佣金信息接口
     *
     * @param onResultCallback 回调
     */
    public void loadInfo(final ResultCallback onResultCallback) {
        // The URL is also the property key under which the stored response text is read.
        final String cacheUrl = ApiUrls.COMMISSION_INFO_URL;
        String cacheText = manager.prop(cacheUrl, String.class);
        ResponseApiModel cacheResult;
        // Records whether stored data was already delivered, so the network reply can pass the
        // matching flag.
        boolean responded = false;
        // 有缓存时先回调缓存数据
        if (manager.util().str().isNotBlank(cacheText) && (cacheResult = ResponseApiModel.create(manager, cacheText)).isSuccess()) {
            CommissionInfoModel info = cacheResult.getData(CommissionInfoModel.class);
            // The third argument is true here, and the network path passes !finalResponded. So it
            // is true exactly for the first delivery: with a usable stored copy, the copy gets
            // true and the network data gets false. Without one, the network data gets true.
            deliverCached(onResultCallback, info, true);
            responded = true;
        }
        // Copied into a final local so the anonymous callback below can read it.
        final boolean finalResponded = responded;
        // The request runs whether or not stored data was delivered. Its error paths still report,
        // even after stored data has already reached the caller.
        httpGetCached(cacheUrl, true, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        CommissionInfoModel info = response.getData(CommissionInfoModel.class);
                        deliverCached(onResultCallback, info, !finalResponded);
                    } else {
                        callbackError(onResultCallback, response.getMessage());
                    }
                } else {
                    // The transport message is dropped, and only a network error is reported.
                    callbackNetworkError(onResultCallback);
                }
            }
        });
    }

    /**
     * 加载佣金列表接口
     *
     * @param onResultCallback 回调
     */
    public void queryCommissions(final ResultCallback onResultCallback) {
        // Goes to the request manager directly, so the raw body string must be parsed here with
        // ResponseApiModel.create.
        manager.get(ApiUrls.COMMISSION_LIST_URL, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult r) {
                callbackNetworkError(onResultCallback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult r) {
                ResponseApiModel result = ResponseApiModel.create(manager, r.getResult());
                if (result.isSuccess()) {
                    List<CommissionModel> models = result.getDataList(CommissionModel.class);
                    callbackSuccess(onResultCallback, models);
                } else {
                    callbackError(onResultCallback, result.getMessage());
                }
            }
        });
    }

    /**
     * @param money            提现金额
     * @param remark           提现备注
     * @param onResultCallback 回调
     */
    public void withdraw(String money, String remark, final ResultCallback onResultCallback) {
        String url = ApiUrls.COMMISSION_WITHDRAW_URL;
        // Amount and remark are sent as given; this method does no validation.
        HashMap<String, String> p = new HashMap<>();
        p.put("remark", remark);
        p.put("money", money);
        httpPost(url, p, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Transport failure ends here with the transport message, so the parse below runs
                // only on a delivered reply.
                if (!result.isSuccess()) {
                    callbackError(onResultCallback, result.getMessage());
                    return;
                }
                ResponseApiModel r = result.getData(ResponseApiModel.class);
                if (r.isSuccess()) {
                    // Success is reported as the server's message through callbackMessage, not as
                    // a data payload.
                    callbackMessage(onResultCallback, r.getMessage());
                } else {
                    callbackError(onResultCallback, r.getMessage());
                }
            }
        });
    }

    /**
     * 加载佣金余额日志接口
     *
     * @param page             页码
     * @param onResultCallback 回调
     */
    public void queryLogs(int page, int count, final ResultCallback onResultCallback) {
        // page fills the first placeholder and count the second.
        String url = manager.util().str().format(ApiUrls.COMMISSION_LOGS_URL, page, count);
        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel r = result.getData(ResponseApiModel.class);
                    if (r.isSuccess()) {
                        List<CommissionLogModel> models = r.getDataList(CommissionLogModel.class);
                        callbackSuccess(onResultCallback, models);
                    } else {
                        callbackError(onResultCallback, r.getMessage());
                    }
                } else {
                    callbackNetworkError(onResultCallback);
                }
            }
        });
    }

    /**
     * 加载佣金客户信息列表
     */
    public void queryCustomers(int page, int status, int data, int count, final ResultCallback onResultCallback) {
        // The placeholder order is page, data, count, status. This differs from the parameter
        // order page, status, data, count, so any edit to COMMISSION_CUSTOMERS_URL must follow the
        // format order.
        String url = manager.util().str().format(ApiUrls.COMMISSION_CUSTOMERS_URL, page, data, count, status);
        httpGet(url, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel r = result.getData(ResponseApiModel.class);
                    if (r.isSuccess()) {
                        List<CommissionCustomerModel> models = r.getDataList(CommissionCustomerModel.class);
                        callbackSuccess(onResultCallback, models);
                    } else {
                        callbackError(onResultCallback, r.getMessage());
                    }
                } else {
                    callbackNetworkError(onResultCallback);
                }
            }
        });
    }
}
