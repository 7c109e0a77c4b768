/*
 * Fetches a page of resource orders and the detail of one resource from the server, then hands the
 * caller's callback either the parsed payload or an error message. Each flow checks two layers in
 * turn: first the transport result, then the success flag inside the ResponseApiModel envelope. A
 * reachable server that reports failure therefore still ends in callbackError, carrying the
 * server's own message. The resource detail request takes one of two request paths depending on
 * whether an account is logged in when the call is made.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.ResourceModel;
import com.valsanor.exceledu.model.response.ResourceOrderModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.api.service.MediaService;
import com.valsanor.exceledu.service.app.api.AppConfigStore;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class OrderPresenter extends BaseService implements MediaService {

    public OrderPresenter(MQManager query) {
        super(query);
    }

    @Override
    public void loadResourceOrders(int pageIndex, int pageSize, final ResultCallback callback) {
        // Page index and page size fill the list URL template in that order. Nothing here checks
        // their range, so zero or negative values go to the server as they are.
        httpGet(manager.util().str().format(ApiUrls.RESOURCE_ORDER_LIST, pageIndex, pageSize), new ResultCallback() {
            @Override
            public void onResult(Result res) {
                // Transport failure (no usable response) is handled in the outer else. A response
                // whose envelope says failure is handled in the inner else.
                if (res.isSuccess()) {
                    ResponseApiModel rpModel = res.getData(ResponseApiModel.class);

                    if (rpModel.isSuccess()) {
                        // The typed list goes to the caller as it is, so whatever getDataList
                        // yields for an empty data section is what callbackSuccess receives.
                        List<ResourceOrderModel> resourceOrders = rpModel.getDataList(ResourceOrderModel.class);
                        callbackSuccess(callback, resourceOrders);
                    } else {

                        callbackError(callback, rpModel.getMessage());
                    }
                } else {
                    callbackError(callback, res.getMessage());
                }
            }
        });
    }

    @Override
    public void loadResource(String resourceId, final ResultCallback callback) {
        final AppConfigStore configStore = AppContext.get(manager).getAppConfigStore();
        // The guest URL is built first and replaced below for logged-in users. Both formats take
        // the id, app version and app key, in that order.
        String url = manager.util().str().format(ApiUrls.RESOURCE_DETAIL_GUEST, resourceId, manager.appVersion(), configStore.getAppKey());

        // Login state is read once, at call time. Guests never go through httpGet, so any
        // behaviour httpGet adds to a request applies only to logged-in users.
        if (AppContext.get(manager).getAccountService().isLoggedIn()) {
            url = manager.util().str().format(ApiUrls.RESOURCE_DETAIL_USER, resourceId, manager.appVersion(), configStore.getAppKey());

            // Logged-in users go through httpGet(), which hands back a Result. Guests use
            // manager.get directly and get the raw response body.
            httpGet(url, new ResultCallback() {
                @Override
                public void onResult(Result res) {
                    if (res.isSuccess()) {

                        ResponseApiModel rpModel = res.getData(ResponseApiModel.class);

                        if (rpModel.isSuccess()) {
                            ResourceModel resource = rpModel.getData(ResourceModel.class);
                            callbackSuccess(callback, resource);
                        } else {

                            callbackError(callback, rpModel.getMessage());
                        }
                    } else {

                        // The error text forwarded here comes from the transport Result, not from
                        // the server envelope.
                        callbackError(callback, res.getMessage());
                    }
                }
            });
        } else {

            manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult res) {

                    // Unlike the logged-in branch, a guest transport failure carries no message
                    // from the response; the caller only gets the generic network error.
                    callbackNetworkError(callback);
                }

                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult res) {
                    // manager.get yields the raw body string rather than a Result, so the envelope
                    // has to be built from it here before its success flag can be checked.
                    ResponseApiModel rpModel = ResponseApiModel.create(manager, res.getResult());

                    if (rpModel.isSuccess()) {
                        ResourceModel resource = rpModel.getData(ResourceModel.class);
                        callbackSuccess(callback, resource);
                    } else {
                        callbackError(callback, rpModel.getMessage());
                    }
                }
            });
        }
    }
}
