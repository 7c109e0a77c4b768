/*
 * Third-party authentication by channel, answered through AuthCallback as an int code plus a
 * ThirdAuthResultModel.
 */
package com.valsanor.exceledu.api.service;

import com.valsanor.exceledu.model.response.ThirdAuthResultModel;

public interface ThirdAuthService {
    interface AuthCallback {
        void onAuthResult(int code, ThirdAuthResultModel result);
    }

    void authenticate(String channel, AuthCallback callback);
}
