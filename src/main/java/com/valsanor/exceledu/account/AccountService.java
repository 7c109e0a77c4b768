/*
 * Handles sign-in, registration, session checks and account lookups against the backend, and keeps
 * the signed-in state in the auth store reached through AppContext. Each network call goes through
 * manager.get or manager.post, wraps the body in ResponseApiModel and reports to a ResultCallback
 * through the BaseService callback helpers. The stored AuthResultModel is the shared state: login
 * and third-party login hand a whole one to the store, token renewal and user fetches patch fields
 * of it, and a failed renewal or clearSession wipes it. refreshUser validates or renews the token,
 * and checkToken chains TokenCheckCallback after it to load the user profile.
 */
package com.valsanor.exceledu.account;

import com.valsanor.exceledu.common.util.FormValidator;
import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.BaseService;
import com.valsanor.exceledu.main.activity.BaseActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.model.request.ThirdAuthModel;
import com.valsanor.exceledu.model.request.UserResgisterModel;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserAuthModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import org.json.JSONObject;

public class AccountService extends BaseService implements com.valsanor.exceledu.api.service.AccountService {

    public AccountService(MQManager query) {
        super(query);
    }

    /**
     * Patches only the token part of the stored auth result and writes it back. A null argument,
     * or no stored result to patch, leaves the store untouched, so a renewal cannot create a
     * session on its own.
     */
    private void saveUserAuth(UserAuthModel userAuth) {
        if (userAuth == null) {
            return;
        }
        AuthResultModel authResult = getAuthResult();
        if (authResult != null) {
            authResult.setUserAuth(userAuth);
            AppContext.get(manager).getAuthStore().saveAuthResult(authResult);
        }
    }

    /**
     * Package-private so UserInfoListener can store a freshly loaded profile. Like saveUserAuth,
     * it ignores null and only patches an existing stored result.
     */
    void saveUser(UserModel user) {
        if (user == null) {
            return;
        }
        AuthResultModel authResult = getAuthResult();
        if (authResult != null) {
            authResult.setUser(user);
            AppContext.get(manager).getAuthStore().saveAuthResult(authResult);
        }
    }

    /**
     * Hands the whole result to the store, unlike the two patching savers above.
     */
    private void saveAuthResult(AuthResultModel authResult) {
        AppContext.get(manager).getAuthStore().saveAuthResult(authResult);
    }

    /**
     * Sends the current token to the refresh endpoint and stores the returned token data via
     * saveUserAuth. Success carries no data, so callers read the renewed token back from the
     * store.
     */
    private void fetchUserAuth(String userToken, final ResultCallback callback) {
        String url = manager.util().str().format(ApiUrls.AUTH_REFRESH, userToken);
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    UserAuthModel userAuth = response.getData(UserAuthModel.class);
                    saveUserAuth(userAuth);
                    callbackDone(callback);
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    private void clearLocalAuth() {
        AppContext.get(manager).getAuthStore().clearAuth();
    }

    /**
     * Renews the token and, on success, gives the caller the UserAuthModel now in the store rather
     * than the argument. The argument must be non-null because its token is read straight away.
     */
    void ensureValidToken(UserAuthModel userAuth, final ResultCallback callback) {
        fetchUserAuth(userAuth.getToken(), new ResultCallback() {
            @Override
            public void onResult(Result result) {
                AuthResultModel authResult = getAuthResult();
                // Success alone is not enough: if no stored result exists at this point there is
                // no token to return, so that case is treated like an expired session.
                if (result.isSuccess() && authResult != null) {
                    UserAuthModel userAuth = authResult.getUserAuth();
                    callbackSuccess(callback, userAuth);
                } else {
                    // Any result that is not a success wipes the local session, so isLoggedIn is
                    // already false when the caller is told to log in again.
                    clearLocalAuth();
                    callbackError(callback, "账号已经过期，请重新登录~");
                }
            }
        });
    }

    @Override
    public void login(String account, String password, final ResultCallback callback) {
        // Both formats are checked before any encryption or request, so bad input returns at once
        // with no network call.
        if (!FormValidator.isAccount(account)) {
            this.callbackError(callback, "手机号或邮箱格式不正确");
            return;
        }
        if (!FormValidator.isPassword(password)) {
            this.callbackError(callback, "密码格式不正确");
            return;
        }

        String encryptedAccount = null;
        String encryptedPassword = null;

        // The credentials are encrypted with the encrypt util before they go into the URL; if
        // either call throws, the caller gets an error and no request is sent.
        try {
            encryptedAccount = manager.util().encrypt().desEncrypt(account, "YOUR_KEY");
            encryptedPassword = manager.util().encrypt().desEncrypt(password, "YOUR_KEY");
        } catch (Exception ex) {
            this.callbackError(callback, "账号和密码加密失败");
            return;
        }

        // The query string carries the encrypted credentials, a fixed "1" and the client id from
        // the app config store.
        String url = manager.util().str().format(ApiUrls.LOGIN,
                encryptedAccount, encryptedPassword, "1", AppContext.get(manager).getAppConfigStore().getClientId());
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    AuthResultModel authResult = response.getData(AuthResultModel.class);
                    // The full auth result goes to the auth store before the caller is notified,
                    // and the same object is passed to the callback.
                    saveAuthResult(authResult);
                    callbackSuccess(callback, authResult);
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public void register(String account, String password, String confirmPassword, String nickname, final ResultCallback callback) {
        long serverTime = AppContext.get(manager).getAuthStore().getServerTime();
        // fall back to the local clock when no time is stored
        if (serverTime == 0) {
            serverTime = manager.util().date().time();
        }
        // The time stamp, either the stored server time or the local clock, is formatted into the
        // register URL.
        String url = manager.util().str().format(ApiUrls.REGISTER, serverTime);
        // The model is filled with the plain values first because the checks below read the
        // username and nickname back from it; the encrypted values overwrite them only after every
        // check passes.
        UserResgisterModel resgisterModel = new UserResgisterModel(manager);
        resgisterModel.setNickname(nickname);
        resgisterModel.setUsername(account);
        resgisterModel.setPassword(password);

        // Checks run in the order account, nickname, password format, password match, and only the
        // first failure is reported.
        if (!FormValidator.isAccount(resgisterModel.getUsername())) {
            callbackError(callback, "请输入正确的手机号码或者邮箱");
            return;
        }
        if (manager.util().str().isBlank(resgisterModel.getNickname())) {
            callbackError(callback, "请设置昵称");
            return;
        }
        if (!FormValidator.isPassword(password)) {
            callbackError(callback, "密码长度必须大于6位");
            return;
        }
        if (!password.equals(confirmPassword)) {
            callbackError(callback, "两次输入的密码不一致");
            return;
        }

        try {
            String encryptedAccount = manager.util().encrypt().desEncrypt(account, "YOUR_KEY");
            String encryptedPassword = manager.util().encrypt().desEncrypt(password, "YOUR_KEY");
            resgisterModel.setUsername(encryptedAccount);
            resgisterModel.setPassword(encryptedPassword);
        } catch (Exception ex) {
            this.callbackError(callback, "账号和密码加密失败");
            return;
        }

        // Success passes on only the server message; no auth result is stored, so registering does
        // not sign the user in.
        manager.post(url, resgisterModel.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    callbackMessage(callback, response.getMessage());
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public void thirdLogin(String thirdParty, String unionid, String nickname, String avatar, final ResultCallback callback) {
        // Sex is always sent as 0, and the data goes in the request body to a fixed URL rather
        // than into a query string.
        ThirdAuthModel thirdAuth = new ThirdAuthModel(manager);
        thirdAuth.setUnionid(unionid);
        thirdAuth.setNickname(nickname);
        thirdAuth.setAvatar(avatar);
        thirdAuth.setSex(0);
        thirdAuth.setThird_party(thirdParty);
        manager.post(ApiUrls.THIRD_LOGIN, thirdAuth.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    AuthResultModel authResult = response.getData(AuthResultModel.class);
                    // As with login, a successful third-party sign-in stores the returned auth
                    // result and passes it on.
                    saveAuthResult(authResult);
                    callbackSuccess(callback, authResult);
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Only the presence of a stored auth result counts, so an expired token still reads as
        // logged in until a failed renewal or clearSession removes it.
        return AppContext.get(manager).getAuthStore().getAuthResult() != null;
    }

    @Override
    public UserModel getUser() {
        AuthResultModel authResult = AppContext.get(manager).getAuthStore().getAuthResult();
        if (authResult != null) {
            return authResult.getUser();
        }
        return null;
    }

    @Override
    public void refreshUser(final ResultCallback callback) {
        // Picks one of three paths: no stored result reports not-logged-in, a result flagged by
        // isAuthDue is renewed at once, and otherwise the token is checked with validateToken and
        // renewed only if the check fails. Each successful path delivers a UserAuthModel.
        final AuthResultModel authResult = AppContext.get(manager).getAuthStore().getAuthResult();
        if (authResult != null) {
            if (authResult.isAuthDue()) {
                ensureValidToken(authResult.getUserAuth(), callback);
            } else {
                validateToken(authResult.getUserAuth().getToken(), new ResultCallback() {
                    @Override
                    public void onResult(Result result) {
                        if (result.isSuccess()) {
                            // The stored token passed the check, so it is returned as is, with no
                            // refresh call.
                            callbackSuccess(callback, authResult.getUserAuth());
                        } else {
                            // Any result that is not a success falls back to a renewal, which in
                            // turn clears the session if it also fails.
                            ensureValidToken(authResult.getUserAuth(), callback);
                        }
                    }
                });
            }
        } else {
            callbackNotLogin(callback, "您还没有登录~");
        }
    }

    @Override
    public void checkAccount(String account, final ResultCallback callback) {
        if (!FormValidator.isAccount(account)) {
            this.callbackError(callback, "请输入正确的手机号码或邮箱");
            return;
        }
        // The account is formatted into the URL as entered, followed by a fixed "1".
        String url = manager.util().str().format(ApiUrls.ACCOUNT_EXIST, account, "1");
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    JSONObject json = manager.util().json().parse(response.getData());
                    try {
                        // The callback gets a Boolean: data {"exist":1} gives true, and
                        // {"exist":0} or any other integer gives false. The return keeps the error
                        // callback below from also firing.
                        callbackSuccess(callback, json.getInt("exist") == 1);
                        return;
                    } catch (Exception ex) {
                        // malformed data falls through to the error callback
                    }
                }
                // Reached both when the server reports failure and when the data has no integer
                // exist field; in both cases the server's message is what gets reported.
                callbackError(callback, response.getMessage());
            }
        });
    }

    @Override
    public void clearSession() {
        clearLocalAuth();
    }

    @Override
    public void checkToken(final ResultCallback callback) {
        // Wraps the caller's callback so that a successful refreshUser is followed by a user-info
        // request, while a failed refresh is passed straight through.
        refreshUser(new TokenCheckCallback(this, callback));
    }

    /**
     * Asks the check endpoint whether the token is still accepted. Success carries no data, and
     * nothing is stored.
     */
    public void validateToken(String userToken, final ResultCallback callback) {
        String url = manager.util().str().format(ApiUrls.AUTH_CHECK, userToken);
        manager.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult httpResult) {
                callbackNetworkError(callback);
            }

            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult httpResult) {
                ResponseApiModel response = ResponseApiModel.create(manager, httpResult.getResult());
                if (response.isSuccess()) {
                    callbackDone(callback);
                } else {
                    callbackError(callback, response.getMessage());
                }
            }
        });
    }

    @Override
    public AuthResultModel getAuthResult() {
        return AppContext.get(manager).getAuthStore().getAuthResult();
    }

    @Override
    public boolean hasAuthResult() {
        // The review flag in the app config is checked first, so while it is set even a logged-in
        // user is refused with a maintenance toast.
        AppConfigModel appConfig = AppContext.get(manager).getAppConfigStore().getAppConfig();
        if (appConfig != null && appConfig.isReview()) {
            this.manager.toast("本模块正在维护，请稍后再访问...");
            return false;
        }
        if (isLoggedIn()) {
            return true;
        }

        // When the current activity is the lesson player, its resume-reload flag is set before the
        // login screen opens over it.
        if (manager.getActivity() instanceof LessonPlayerActivity) {
            manager.getActivity(LessonPlayerActivity.class).setResumeReload(true);
        }
        // Both refusal paths only return false after user-facing feedback, with no callback, so
        // callers should simply stop.
        LoginActivity.open(manager.getActivity(BaseActivity.class));
        this.manager.toast("您还没有登录，请先去登录账号！");
        return false;
    }
}
