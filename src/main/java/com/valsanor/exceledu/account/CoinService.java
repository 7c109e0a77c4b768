/*
 * Sends coin and order requests to the backend: listing coin-change items, history and recharge
 * types, loading one order, creating orders, updating order state and posting a post action. GET
 * calls parse the body into ResponseApiModel directly, while POST calls go through
 * BaseService.httpPost, whose result carries a ResponseApiModel. postAction and postOrderAction
 * send the same one-field form and differ only in what they return. Of all the methods, only
 * deleteComment checks the login state first.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.api.service.InteractionService;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.model.response.CoinChangeModel;
import com.valsanor.exceledu.model.response.CoinRechargeTypeModel;
import com.valsanor.exceledu.model.response.OrderModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.HashMap;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class CoinService extends BaseService implements InteractionService {

    public CoinService(MQManager query) {
        super(query);
    }

    /**
     * Sends the id under the action key to the given path and returns the OrderModel parsed from
     * the response data. A failed request reports the request's message, and a rejected one
     * reports the server's.
     */
    private void postAction(String id, String path, final ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", id);
        this.httpPost(path, map, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    // The result wraps the already parsed response, so two checks are needed: one
                    // for the request itself and one for the server's success flag.
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        OrderModel rechargeNum = response.getData(OrderModel.class);
                        callbackSuccess(callback, rechargeNum);
                        return;
                    }
                    callbackError(callback, response.getMessage());
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same action form as postAction, but success carries only the server message, with
     * no parsed data.
     */
    void postOrderAction(String url, String order_no, final ResultCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", order_no);
        this.httpPost(url, map, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getData(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callbackMessage(callback, response.getMessage());
                        return;
                    }
                    callbackError(callback, response.getMessage());
                } else {
                    callbackError(callback, result.getMessage());
                }
            }
        });
    }

    @Override
    public void comment(String id, final ResultCallback callback) {
        // Loads the order with this id from the order-info endpoint and returns it as an
        // OrderModel.
        String url = manager.util().str().format(ApiUrls.ORDER_INFO, id);
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    OrderModel orderNum = response.getData(OrderModel.class);
                    callbackSuccess(callback, orderNum);
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteComment(String id, final ResultCallback callback) {
        // When this returns false, hasAuthResult has already shown a toast or opened login, and
        // the callback is never called.
        if (!AppContext.get(manager).getAccountService().hasAuthResult()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("post_id", id);
        // The id goes under post_id, and the result is forwarded to the caller unparsed.
        this.httpPost(ApiUrls.POST_ACTION, map, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                callbackResult(callback, result);
            }
        });
    }

    @Override
    public void loadExchangeItems(final ResultCallback callback) {
        manager.get(ApiUrls.COIN_CHANGE_LIST, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                // ResponseApiModel.callResultList is given this service, the CoinChangeModel
                // element type and the callback, and it makes the report itself.
                response.callResultList(CoinService.this, CoinChangeModel.class, callback);
            }
        });
    }

    @Override
    public void favoriteById(String id, final ResultCallback callback) {
        // Posts the id to the order-create endpoint through postAction, so success yields an
        // OrderModel.
        postAction(id, ApiUrls.ORDER_CREATE, callback);
    }

    @Override
    public void loadCoins(final ResultCallback callback) {
        manager.get(ApiUrls.COIN_CHANGE, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                // Unlike the list loaders, this uses callResult with CoinChangeModel.
                response.callResult(CoinService.this, CoinChangeModel.class, callback);
            }
        });
    }

    @Override
    public void unfavoriteById(String id, final ResultCallback callback) {
        // Same as favoriteById, but it posts to the coin-order-create endpoint.
        postAction(id, ApiUrls.COIN_ORDER_CREATE, callback);
    }

    @Override
    public void report(String id, final ResultCallback callback) {
        // Posts the id as an order number to the order-update endpoint, and only the server
        // message comes back.
        postOrderAction(ApiUrls.ORDER_UPDATE, id, callback);
    }

    @Override
    public void like(String order_no, final ResultCallback callback) {
        // Posts the order number to the order-status endpoint, and only the server message comes
        // back.
        postOrderAction(ApiUrls.ORDER_STATUS, order_no, callback);
    }

    @Override
    public void loadExchangeHistory(final ResultCallback callback) {
        manager.get(ApiUrls.COIN_CHANGE_HISTORY, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                // Same handling as loadExchangeItems, against the history endpoint.
                response.callResultList(CoinService.this, CoinChangeModel.class, callback);
            }
        });
    }

    @Override
    public void loadRechargeTypes(final ResultCallback callback) {
        manager.get(ApiUrls.COIN_RECHARGE_TYPES, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                // Same list handling, but the elements are parsed as CoinRechargeTypeModel.
                response.callResultList(CoinService.this, CoinRechargeTypeModel.class, callback);
            }
        });
    }
}
