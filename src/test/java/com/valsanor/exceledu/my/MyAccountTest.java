/*
 * Robolectric tests cover the my tab of MainTabActivity and LoginActivity. They check a guest's
 * tab, registering from the login screen, input checks, a third-party login that ends in a cancel,
 * where each row of a logged-in tab leads, and the reduced tab in review mode. Accounts are made
 * through the app's AccountService with phone numbers from a per-run sequence, and the server's
 * stored user is read back from TestServer. myTab opens the launcher and waits for the app config
 * before selecting tab 9. next reads the queue of started activities and skips splash screens, so
 * each click is checked against the one screen it opened.
 */
package com.valsanor.exceledu.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import m.query.application.MQApplication;

/** The my tab and login: visitor, register and login, third-party login, logged-in rows, review mode. */
@RunWith(AppTestRunner.class)
public class MyAccountTest {

    /**
     * Seeded from the current epoch seconds modulo 10,000,000, so different runs start from
     * different numbers. For example, a seed of 1234567 is incremented to 1234568 and padded to
     * "01234568", which freshPhone turns into the eleven-digit "13701234568".
     */
    static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10_000_000));

    /** A phone number no other test has used. */
    static String freshPhone() {
        return "137" + String.format("%08d", SEQ.incrementAndGet());
    }

    /**
     * Every call looks the service up again from the application context, so all helpers and tests
     * use the same account state.
     */
    static AccountService account() {
        return AppContext.get(MQApplication.$).getAccountService();
    }

    /** Registers a fresh account through the app's own account service and logs it in. */
    static String login() {
        // login is started from register's callback whatever register returned, and only a
        // successful login sets ok. A failure in either step therefore ends in the wait timing
        // out. The nickname ends with the phone's last four digits.
        String phone = freshPhone();
        boolean[] ok = {false};
        account().register(phone, "123456", "123456", "学员" + phone.substring(7),
                r -> account().login(phone, "123456", r2 -> ok[0] = r2.isSuccess()));
        assertTrue(Wait.until(() -> ok[0]));
        return phone;
    }

    /** The server's user (JSON text) with this account, or "null" (read by reflection: the server is outside the sandbox). */
    static String serverUser(String account) {
        try {
            Object state = TestServer.ensureStarted().state();
            // Calls user(String) by name on the server state. String.valueOf turns a null result
            // into "null", which is what the tests compare against for a missing user.
            return String.valueOf(state.getClass().getMethod("user", String.class).invoke(state, account));
        } catch (ReflectiveOperationException e) {
            // Reflection failures become assertion errors, so callers need no throws clause and
            // the test fails at this point.
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events, which is enough for the screens to read the field
     * on submit.
     */
    static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Only the latest toast is compared, so a check must follow the toast it expects before
     * another one appears.
     */
    static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The class of the next screen the activity started, the splash skipped; null when none. */
    static String next(Activity a) {
        // Intents targeting FirstActivity are taken off the queue and skipped. Every intent read
        // here is consumed, including the one returned.
        Intent intent;
        do {
            intent = shadowOf(a).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().endsWith("FirstActivity"));
        // An intent without a component is described as "action data", as for the store-review
        // row. Activities in the main activity package lose the package prefix, so the result
        // reads like "LoginActivity".
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() + " " + intent.getData()
                : intent.getComponent().getClassName().replace("com.valsanor.exceledu.main.activity.", "");
    }

    /** The launcher with the my tab selected once the launcher has the app config. */
    static ActivityController<MainTabActivity> myTab() {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waiting here means the config is already stored when the my tab is selected.
        assertTrue(Wait.until(() -> AppContext.get(MQApplication.$).getAppConfigStore().getAppConfig() != null));
        ((ViewGroup) c.get().findViewById(R.id.ll_tab_bar)).getChildAt(9).performClick();
        return c;
    }

    @Test
    public void visitorRegistersThroughLoginAndTheMyTabShowsTheUser() {
        ActivityController<MainTabActivity> c = myTab();
        MainTabActivity main = c.get();
        // A guest sees the login prompt as the user name, and the VIP row is hidden.
        assertTrue(Wait.until(() -> "点击登录/注册".equals(text(main, R.id.tv_user_name))));
        assertEquals(View.GONE, main.findViewById(R.id.ll_vip).getVisibility());

        click(main, R.id.rl_user_info);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The launcher is paused while the login screen runs, so that resuming it later refreshes
        // the my tab with the new account.
        c.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // tv_switch puts the screen into register mode, which uses the repeat-password and
        // nickname fields filled in below.
        click(login, R.id.tv_switch);
        String phone = freshPhone();
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, "654321");
        type(login, R.id.et_re_password, "654321");
        type(login, R.id.et_nickname, "新学员");
        click(login, R.id.btn_submit);
        // The login screen finishing is the sign that registration succeeded. The server then
        // holds the nickname and the app counts as logged in.
        assertTrue(Wait.until(login::isFinishing));
        assertTrue(serverUser(phone).contains("\"nick_name\":\"新学员\""));
        assertTrue(account().isLoggedIn());

        // one collection, so the counters from the server differ from the visitor's zeros
        boolean[] collected = {false};
        ArticleModel article = ResponseApiModel.GSON.fromJson("{\"id\":\"11\"}", ArticleModel.class);
        AppContext.get(MQApplication.$).getCollectionService().collect(article, r -> collected[0] = r.isSuccess());
        assertTrue(Wait.until(() -> collected[0]));

        c.resume();
        // After resume, the name and the collection count come from the server and are awaited.
        // Gold stays 0 for a new account, and the VIP row with its description text appears.
        assertTrue(Wait.until(() -> "新学员".equals(text(main, R.id.tv_user_name))));
        assertTrue(Wait.until(() -> "1".equals(text(main, R.id.tv_my_collect))));
        assertEquals("0", text(main, R.id.tv_my_gold));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(main.getString(R.string.vip_kt_description), text(main, R.id.tv_vip));
        click(main, R.id.rl_user_info);
        // Once logged in, the same user-info row opens the settings screen instead of login.
        assertEquals("SettingUserActivity", next(main));
    }

    @Test
    public void loginAndRegisterRefuseWrongInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The wrong password is tried on 13800000000, which is already registered, as the register
        // attempt further down confirms.
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "1234567");
        click(login, R.id.btn_submit);
        assertTrue(Wait.until(() -> toasted("账号或密码错误")));
        // The account format is reported for "12345" while the password is unchanged.
        type(login, R.id.et_account, "12345");
        click(login, R.id.btn_submit);
        assertTrue(Wait.until(() -> toasted("手机号或邮箱格式不正确")));
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123");
        click(login, R.id.btn_submit);
        assertTrue(Wait.until(() -> toasted("密码格式不正确")));

        // Register mode with the same taken number must be refused before any account is created.
        click(login, R.id.tv_switch);
        type(login, R.id.et_account, "13800000000");
        type(login, R.id.et_password, "123456");
        type(login, R.id.et_re_password, "123456");
        type(login, R.id.et_nickname, "重复");
        click(login, R.id.btn_submit);
        assertTrue(Wait.until(() -> toasted("该账号已经注册，请直接登录")));

        String phone = freshPhone();
        type(login, R.id.et_account, phone);
        // The password field still holds "123456" from the previous step, so "1234567" here makes
        // the two entries differ.
        type(login, R.id.et_re_password, "1234567");
        click(login, R.id.btn_submit);
        assertTrue(Wait.until(() -> toasted("两次输入的密码不一致")));
        // The server has no user for the fresh number, the screen stays open and no one is logged
        // in.
        assertEquals("null", serverUser(phone));
        assertFalse(login.isFinishing());
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void thirdPartyLoginEndsInTheCancelOfTheSignInStandIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat button leads to the authorization-cancelled toast, and the screen stays open
        // with no account logged in.
        click(login, R.id.tv_login_wechat);
        assertTrue(Wait.until(() -> toasted("授权已取消")));
        assertFalse(login.isFinishing());
        assertFalse(account().isLoggedIn());
    }

    @Test
    public void eachRowOfTheLoggedInMyTabOpensItsScreen() {
        // The account logs in before the launcher opens, and the visible VIP image marks the tab
        // as showing it.
        login();
        MainTabActivity main = myTab().get();
        assertTrue(Wait.until(() -> main.findViewById(R.id.vip_image).getVisibility() == View.VISIBLE));
        Object[][] rows = {
                {R.id.ll_header_action_gold, "CoinRechargeActivity"}, {R.id.rl_action_coin_recharge, "CoinRechargeActivity"},
                {R.id.ll_header_action_collection, "CollectionActivity"}, {R.id.rl_action_task, "CoinTaskActivity"},
                {R.id.rl_action_coin_change, "CoinChangeActivity"}, {R.id.ll_vip, "CoinChangeActivity"},
                {R.id.vip_image, "CoinChangeActivity"}, {R.id.rl_action_myorder, "MyOrderActivity"},
                {R.id.rl_action_history, "LessonPlayHistoryActivity"}, {R.id.rl_action_commission, "CommissionActivity"},
                {R.id.ll_header_action_creator, "MyCreatorActivity"}, {R.id.rl_action_fankui, "FeedbackActivity"},
                {R.id.rl_action_setting, "SettingActivity"}, {R.id.rl_action_about, "AboutActivity"},
                {R.id.rl_action_store_review, "android.intent.action.VIEW market://details?id=com.valsanor.exceledu"}};
        // next consumes what each click started, so every row is checked against only its own
        // screen.
        for (Object[] row : rows) {
            click(main, (Integer) row[0]);
            assertEquals(row[1], next(main));
        }

        // sharing the app loads the share info (with the loading shown meanwhile) and hands it to the share sheet
        click(main, R.id.rl_action_share_app);
        // The dialog shown right after the click is the progress dialog. Its closing marks the end
        // of the share-info load.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(Wait.until(() -> !loading.isShowing()));
    }

    @Test
    public void visitorRowsNeedALogin() {
        // For a guest, the task row redirects to login with the login-required toast, while the
        // commission row opens its screen without a login.
        MainTabActivity main = myTab().get();
        assertTrue(Wait.until(() -> "点击登录/注册".equals(text(main, R.id.tv_user_name))));
        click(main, R.id.rl_action_task);
        assertEquals("LoginActivity", next(main));
        assertTrue(toasted("您还没有登录，请先去登录账号！"));
        click(main, R.id.rl_action_commission);
        assertEquals("CommissionActivity", next(main));
    }

    @Test
    public void reviewModeShowsLocalCountersAndNoAccountActions() {
        // Built directly instead of through myTab, because the stored config must be replaced
        // before the tab is selected.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = c.get();
        // the launcher's start (its config and the home tab's sliders, which store the config too) first,
        // then a config in review
        Wait.idleFor(2000);
        AppContext.get(MQApplication.$).getAppConfigStore()
                .saveAppConfig(ResponseApiModel.GSON.fromJson("{\"review\":true}", AppConfigModel.class));
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(9).performClick();
        Wait.idleFor(300);

        // In review mode the header shows a fixed name and local zero counters, and the account
        // groups, VIP image and gold header are hidden.
        assertEquals("个人中心", text(main, R.id.tv_user_name));
        assertEquals("0", text(main, R.id.tv_my_history));
        assertEquals("0", text(main, R.id.tv_my_collect));
        assertEquals(View.GONE, main.findViewById(R.id.ll_group_1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_group_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.vip_image).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_header_action_gold).getVisibility());

        click(main, R.id.rl_user_info);
        // Clicking user info starts nothing, and the task row shows the maintenance toast instead
        // of opening a screen.
        assertNull(next(main));
        click(main, R.id.rl_action_task);
        assertNull(next(main));
        assertTrue(toasted("本模块正在维护，请稍后再访问..."));
        click(main, R.id.ll_header_action_collection);
        // Collections open the device-local list rather than the server one.
        assertEquals("LocalCollectionActivity", next(main));
    }
}
