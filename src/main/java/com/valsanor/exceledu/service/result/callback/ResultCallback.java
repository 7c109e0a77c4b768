package com.valsanor.exceledu.service.result.callback;

import com.valsanor.exceledu.service.result.Result;

/**
 * 结果回调接口
 */
public interface ResultCallback {

    /**
     * 结果返回
     */
    void onResult(Result result);
}
