/*
 * End-to-end tests of coins, tasks, orders and payment. They drive real activities under
 * Robolectric against the shared test server and check both the screen and the server's records.
 * Most tests log in a fresh account through login, whose phone number comes from SEQ. Most open
 * their screen through fromMyTab and wait with Wait.until for the async loads. Server records are
 * read and changed through call, which uses reflection because the server objects live outside the
 * sandbox. The server state is shared by the whole run, so each test uses its own account and
 * finds its order by the number shown on screen.
 */
package com.valsanor.exceledu.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.main.activity.CoinRechargeActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.model.response.OrderModel;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import m.query.application.MQApplication;

/** Coins, tasks, orders and payment, from the my tab: billing answers unpaid, only the tests pay an order. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CoinsOrdersTest {

    /**
     * Seeded from the clock, so two runs are unlikely to start at the same number; incrementAndGet
     * keeps numbers distinct within a run. The seed stays below 10,000,000, so %08d always gives
     * eight digits.
     */
    static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() / 1000 % 10_000_000));

    /** Registers and logs in a fresh account through the app's account service; its phone. */
    public static String login() {
        // Example: if SEQ holds 1234566, the phone is 13601234567, which is eleven digits.
        String phone = "136" + String.format("%08d", SEQ.incrementAndGet());
        AccountService account = AppContext.get(MQApplication.$).getAccountService();
        // An array so the lambdas can set it. login runs whatever register answered, and only
        // login's success sets ok.
        boolean[] ok = {false};
        account.register(phone, "123456", "123456", "学员", r -> account.login(phone, "123456", r2 -> ok[0] = r2.isSuccess()));
        // Fails the test if login has not succeeded within Wait.until's 10-second limit.
        assertTrue(Wait.until(() -> ok[0]));
        return phone;
    }

    /** Calls a method of a server object (outside the sandbox, so by reflection). */
    public static Object call(Object target, String method, Object... args) {
        try {
            // Picks the first public method with the right name and argument count. With two or
            // more arguments, its second parameter must be int when args[1] is an Integer, and
            // Object otherwise. Example: call(o, "put", "status", 1) picks the put whose second
            // parameter is int.
            for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length
                        && (args.length < 2 || m.getParameterTypes()[1] == (args[1] instanceof Integer ? int.class : Object.class))) {
                    return m.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown by the invoked method, fails
            // the test.
            throw new AssertionError(e);
        }
        throw new AssertionError("no " + method);
    }

    public static Object serverUser(String account) {
        // Looks up the server's record for the account, which is the phone returned by login.
        return call(TestServer.ensureStarted().state(), "user", account);
    }

    /** The screen the my tab's row opens (its intent), the user logged in or not. */
    public static Intent fromMyTab(int row) {
        // Builds a new main screen on each call, clicks the tab bar's child at index 9, and then
        // clicks the given row.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(9).performClick();
        main.findViewById(row).performClick();
        Intent intent;
        // Skips every FirstActivity start the click produced and returns the first other intent,
        // or null if none was started.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().endsWith(".FirstActivity"));
        return intent;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the row's view (adapter_row). */
    public static String rowText(Activity a, int list, int row, int id) {
        RecyclerView rv = a.findViewById(list);
        // Returns "" while the row is not laid out yet, so Wait.until conditions keep polling
        // instead of throwing. row indexes attached child views, which match adapter positions
        // only while the list has not scrolled.
        View item = rv.getChildCount() > row ? rv.getChildAt(row) : null;
        return item == null ? "" : ((TextView) item.findViewById(id)).getText().toString();
    }

    public static void clickRow(Activity a, int list, int row, int id) {
        ((RecyclerView) a.findViewById(list)).getChildAt(row).findViewById(id).performClick();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog or the cast
     * fails.
     */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Chooses a row of the action sheet shown last. */
    static void sheet(String choice) {
        // Treats the first child of the dialog's content view as the column of rows and clicks
        // every row whose text equals choice; if no row matches, nothing is clicked.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (choice.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The controller is returned instead of the activity, so a test can pause and resume the
     * screen.
     */
    static ActivityController<CoinRechargeActivity> rechargeWith(String payment) {
        ActivityController<CoinRechargeActivity> c = Robolectric.buildActivity(CoinRechargeActivity.class, fromMyTab(R.id.rl_action_coin_recharge)).setup();
        CoinRechargeActivity a = c.get();
        assertTrue(Wait.until(() -> "300学习币".equals(rowText(a, R.id.rv_list, 1, R.id.tv_title))));
        assertEquals("¥30.00", rowText(a, R.id.rv_list, 1, R.id.tv_value));
        clickRow(a, R.id.rv_list, 0, R.id.ll_item);
        sheet(payment);
        // Checked by suffix, because the line starts with the generated order number.
        assertTrue(Wait.until(() -> text(a, R.id.tv_order).endsWith("60学习币　¥6.00　未支付")));
        return c;
    }

    static Object serverOrder(String shownText) {
        for (Object o : TestServer.ensureStarted().state().orders()) {
            // The number is framed as the screen shows it, with the prefix and the full-width
            // space, so one number cannot match a longer one. Example: order 12 does not match a
            // line for order 123.
            if (shownText.startsWith("订单号：" + call(o, "optString", "order_no") + "　")) {
                return o;
            }
        }
        throw new AssertionError("no order " + shownText);
    }

    @Test
    public void alipayPaymentIsCancelledAndTheOrderStaysUnpaid() {
        login();
        CoinRechargeActivity a = rechargeWith("支付宝支付").get();
        // The Alipay flow must report cancellation, and the server's copy of the shown order must
        // keep status 0.
        assertTrue(Wait.until(() -> "支付已取消，订单尚未支付".equals(text(a, R.id.tv_pay_status))));
        assertEquals(0, call(serverOrder(text(a, R.id.tv_order)), "optInt", "status"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_recharge_coin).getVisibility());
    }

    @Test
    public void wechatPaymentShowsTheUnpaidOrderUntilTheTestPaysIt() {
        login();
        ActivityController<CoinRechargeActivity> c = rechargeWith("微信支付");
        CoinRechargeActivity a = c.get();
        // Gives the WeChat flow time to act; no status text should appear before a result.
        Wait.idleFor(300);
        assertEquals("", text(a, R.id.tv_pay_status));
        // Marks the order paid directly on the server, through the int overload chosen by call.
        call(serverOrder(text(a, R.id.tv_order)), "put", "status", 1);
        // The test expects the paid status to appear only after a pause and resume of the screen.
        c.pause().resume();
        assertTrue(Wait.until(() -> "订单已支付".equals(text(a, R.id.tv_pay_status))));
        assertTrue(text(a, R.id.tv_order).endsWith("已支付"));
    }

    @Test
    public void coinsBuyVipAndShowInTheHistory() {
        String phone = login();
        // Sets the balance directly on the server; the screen must show 150 without any purchase.
        call(serverUser(phone), "put", "coin", 150);
        CoinChangeActivity a = Robolectric.buildActivity(CoinChangeActivity.class, fromMyTab(R.id.rl_action_coin_change)).setup().get();
        assertTrue(Wait.until(() -> "我的学习币：150".equals(text(a, R.id.tv_coin)) && "150个学习币".equals(text(a, R.id.tv_gold_coin))));
        // Row 0 costs 100 coins: the balance goes from 150 to 50, and history row 0 shows -100.
        assertTrue(Wait.until(() -> "VIP会员7天".equals(rowText(a, R.id.rv_list, 0, R.id.tv_title))));
        clickRow(a, R.id.rv_list, 0, R.id.ll_item);
        confirm();
        assertTrue(Wait.until(() -> "我的学习币：50".equals(text(a, R.id.tv_coin))));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Wait.until(() -> "-100".equals(rowText(a, R.id.rv_history, 0, R.id.tv_value))));
        assertTrue(Wait.until(() -> "已开通VIP会员".equals(text(a, R.id.tv_vip_status))));
    }

    @Test
    public void notEnoughCoinsBuyNothing() {
        String phone = login();
        // Built directly instead of through fromMyTab. The fresh account has 0 coins, so the
        // 30-day row must be refused.
        CoinChangeActivity a = Robolectric.buildActivity(CoinChangeActivity.class).setup().get();
        assertTrue(Wait.until(() -> "VIP会员30天".equals(rowText(a, R.id.rv_list, 1, R.id.tv_title))));
        clickRow(a, R.id.rv_list, 1, R.id.ll_item);
        confirm();
        assertTrue(Wait.until(() -> "学习币不足".equals(ShadowToast.getTextOfLatestToast())));
        // Nothing may change on the server: coin stays 0, and vip_until stays 0L because optLong
        // returns a Long.
        assertEquals(0, call(serverUser(phone), "optInt", "coin"));
        assertEquals(0L, call(serverUser(phone), "optLong", "vip_until"));
    }

    @Test
    public void aTaskCreditsItsCoinsOnce() {
        String phone = login();
        Activity a = Robolectric.buildActivity(com.valsanor.exceledu.main.activity.CoinTaskActivity.class, fromMyTab(R.id.rl_action_task)).setup().get();
        // Waits for both lists, because each loads on its own.
        assertTrue(Wait.until(() -> "每日签到".equals(rowText(a, R.id.rv_daily, 0, R.id.tv_title))
                && "分享文章".equals(rowText(a, R.id.rv_list, 1, R.id.tv_title))));
        // the store rating is left out where the config does not support it
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Clicking daily row 0 must mark row 0 of rv_list done, credit 5 coins and show the toast.
        clickRow(a, R.id.rv_daily, 0, R.id.ll_item);
        assertTrue(Wait.until(() -> "已完成".equals(rowText(a, R.id.rv_list, 0, R.id.tv_action))));
        assertEquals("任务完成，获得5学习币", ShadowToast.getTextOfLatestToast());
        assertTrue(Wait.until(() -> "5个学习币".equals(text(a, R.id.tv_gold_coin))));
        // A second click must not credit again, so the server balance stays 5.
        clickRow(a, R.id.rv_daily, 0, R.id.ll_item);
        Wait.idleFor(300);
        assertEquals(5, call(serverUser(phone), "optInt", "coin"));
    }

    @Test
    public void myOrdersListsAndCancelsAnUnpaidOrder() {
        login();
        OrderModel[] order = {null};
        // Creates the order through the service instead of the UI; favoriteById with "2" answers
        // with an OrderModel.
        AppContext.get(MQApplication.$).getInteractionService().favoriteById("2", r -> order[0] = r.getData(OrderModel.class));
        assertTrue(Wait.until(() -> order[0] != null));
        Activity a = Robolectric.buildActivity(com.valsanor.exceledu.main.activity.MyOrderActivity.class, fromMyTab(R.id.rl_action_myorder)).setup().get();
        assertTrue(Wait.until(() -> (order[0].getOrderNo() + " 未支付").equals(rowText(a, R.id.rv_list, 0, R.id.tv_desc))));
        // On an unpaid row, tv_action cancels the order once the dialog is confirmed.
        clickRow(a, R.id.rv_list, 0, R.id.tv_action);
        confirm();
        assertTrue(Wait.until(() -> (order[0].getOrderNo() + " 已取消").equals(rowText(a, R.id.rv_list, 0, R.id.tv_desc))));
        // A cancelled row offers no action.
        assertEquals(View.GONE, ((RecyclerView) a.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_action).getVisibility());
        // The cancelled order has status 2 on the server. serverOrder gets the same framed text
        // the screen uses.
        assertEquals(2, call(serverOrder("订单号：" + order[0].getOrderNo() + "　"), "optInt", "status"));
    }

    @Test
    public void aVisitorIsSentToLoginInsteadOfTheCoinScreens() {
        // No login here. The row must lead to LoginActivity with a toast instead of opening
        // recharge.
        Intent intent = fromMyTab(R.id.rl_action_coin_recharge);
        assertEquals("com.valsanor.exceledu.main.activity.LoginActivity", intent.getComponent().getClassName());
        assertEquals("您还没有登录，请先去登录账号！", ShadowToast.getTextOfLatestToast());
    }
}
