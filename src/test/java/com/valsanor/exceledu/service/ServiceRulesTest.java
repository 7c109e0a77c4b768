/*
 * Robolectric tests check service rules through the services that AppContext hands out for a fresh
 * MQManager: sliders arrive from the cache before the network copy, and a token check covers no
 * login, a login, an expired token and a token the server no longer knows. Each callback Result is
 * appended to a shared list, and last(count) waits for the count-th one.
 */
package com.valsanor.exceledu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.model.response.AuthResultModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.UserAuthModel;
import com.valsanor.exceledu.model.response.UserModel;
import com.valsanor.exceledu.service.result.Result;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules and error paths the services hold, through the services as AppContext hands them out. */
@RunWith(AppTestRunner.class)
public class ServiceRulesTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own manager and an empty
     * results list.
     */
    private final MQManager $ = new MQManager(RuntimeEnvironment.getApplication());
    private final List<Result> results = new ArrayList<>();

    private Result last(int count) {
        // Results are counted from 1, so last(3) waits for three deliveries and returns the third.
        assertTrue("answered", Wait.until(() -> results.size() >= count));
        return results.get(count - 1);
    }

    @Test
    public void slidersComeFromTheCacheFirstAndOnlyTheFirstDeliveryIsMarked() {
        AppContext.get($).getSliderService().loadSliders(results::add);
        assertTrue(last(1).isSuccess() && last(1).isFirst());
        // The second load delivers the copy cached by the first load, marked first, and then the
        // network copy.
        AppContext.get($).getSliderService().loadSliders(results::add);
        assertTrue("cache first", last(2).isFirst());
        assertFalse("network copy after the cache", last(3).isFirst());
        assertEquals(1, last(3).getData(List.class).size());
    }

    @Test
    public void tokenCheckLogsInRefreshesAndExpires() {
        AccountService account = AppContext.get($).getAccountService();
        account.checkToken(results::add);
        // Without a login the check ends in an error result.
        assertTrue("not logged in reaches the visitor branch", last(1).isError());

        account.login("13800000000", "123456", results::add);
        assertTrue(last(2).isSuccess());
        assertEquals("演示用户", account.getUser().getNickName());

        // an expired token is refreshed before the user is reloaded
        AuthResultModel auth = account.getAuthResult();
        String oldToken = auth.getUserAuth().getToken();
        // The token stays the same, so the server still knows it, but expire_time 1 lies far in
        // the past and makes the check refresh it.
        auth.setUserAuth(ResponseApiModel.GSON.fromJson("{\"token\":\"" + oldToken + "\",\"expire_time\":1}", UserAuthModel.class));
        // The changed auth goes through the auth store, which is where checkToken reads it.
        AppContext.get($).getAuthStore().saveAuthResult(auth);
        account.checkToken(results::add);
        assertEquals("演示用户", last(3).getData(UserModel.class).getNickName());
        assertNotEquals(oldToken, account.getAuthResult().getUserAuth().getToken());

        // a token the server no longer knows ends the session
        auth.setUserAuth(ResponseApiModel.GSON.fromJson("{\"token\":\"gone\"}", UserAuthModel.class));
        AppContext.get($).getAuthStore().saveAuthResult(auth);
        account.checkToken(results::add);
        // The check reports the expiry message and ends the session, leaving the account logged
        // out.
        assertEquals("账号已经过期，请重新登录~", last(4).getMessage());
        assertFalse(account.isLoggedIn());
    }
}
