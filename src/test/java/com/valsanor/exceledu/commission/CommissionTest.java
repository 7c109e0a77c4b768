/*
 * Drives the commission screens under Robolectric against the test server, reusing the login,
 * server-call and view-reading helpers of the coin order tests. The helpers here give a fresh user
 * a commission balance by writing it into that user's server record. They also build an activity
 * through its whole lifecycle and read back the next started screen or the latest alert message.
 * Each test acts on views by id and polls with Wait.until for asynchronous results before it
 * asserts on text, toasts, dialogs or started screens. Reading the server record after a UI action
 * shows whether a request really changed the balance.
 */
package com.valsanor.exceledu.commission;

import static com.valsanor.exceledu.coin.CoinsOrdersTest.call;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.confirm;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.fromMyTab;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.login;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.rowText;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.serverUser;
import static com.valsanor.exceledu.coin.CoinsOrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.CommissionActivity;
import com.valsanor.exceledu.main.activity.CommissionErcodeActivity;
import com.valsanor.exceledu.main.activity.CommissionGetActivity;
import com.valsanor.exceledu.main.activity.CommissionLinkActivity;
import com.valsanor.exceledu.main.activity.CommissionListActivity;
import com.valsanor.exceledu.main.activity.CommissionLogActivity;
import com.valsanor.exceledu.main.activity.FirstCommissionActivity;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import m.query.application.MQApplication;

/** The commission hub, its five screens, the withdraw rules and the commission splash. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommissionTest {

    /** A fresh user with this commission balance, logged in. */
    static String withBalance(double balance) {
        // login() logs in a new account and returns its phone; the balance goes onto that
        // account's server record, so screens opened afterwards load it from the server.
        String phone = login();
        call(serverUser(phone), "put", "commission", balance);
        return phone;
    }

    /**
     * setup() runs create, start and resume, so the screen's startup requests are already sent
     * when it is returned; callers still have to wait for the replies.
     */
    static <A extends Activity> A open(Class<A> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Pops the next started intent, so each call consumes one start. The short class name keeps
     * the part after the app package, and stripping ".main.activity." leaves the bare name:
     * ".main.activity.CommissionLogActivity" becomes "CommissionLogActivity".
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replace(".main.activity.", "");
    }

    /**
     * Reads the most recently shown alert dialog. String.valueOf turns its CharSequence message
     * into plain text so it can be compared with assertEquals.
     */
    static String alerted() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void theHubShowsBalanceAndCustomersAndOpensItsScreens() {
        // The customer is logged in first and the hub owner last, so the hub's requests are made
        // for the owner, whose balance of 88.5 is asserted below.
        String customer = login();
        String phone = withBalance(88.5);
        // Setting the customer's inviter to the owner's id places the customer in the owner's
        // list, which the first row check below relies on.
        call(serverUser(customer), "put", "inviter", call(serverUser(phone), "optInt", "id"));
        // The intent comes from the My tab's commission entry, so the hub is opened the way the
        // app opens it.
        Intent intent = fromMyTab(R.id.rl_action_commission);
        CommissionActivity hub = Robolectric.buildActivity(CommissionActivity.class, intent).setup().get();
        // The balance 88.5 has to be shown with two decimals, as 88.50.
        assertTrue(Wait.until(() -> "佣金余额：88.50元".equals(text(hub, R.id.tv_balance))));
        assertTrue(Wait.until(() -> "学员".equals(rowText(hub, R.id.rv_list, 0, R.id.tv_title))));
        assertEquals("未开通VIP", rowText(hub, R.id.rv_list, 0, R.id.tv_value));
        // The two arrays are parallel: clicking entries[i] must start screens[i]. next() consumes
        // each start, so each pass checks only its own click.
        int[] entries = {R.id.tv_ercode, R.id.tv_link, R.id.tv_get, R.id.tv_list, R.id.tv_log};
        String[] screens = {"CommissionErcodeActivity", "CommissionLinkActivity", "CommissionGetActivity", "CommissionListActivity", "CommissionLogActivity"};
        for (int i = 0; i < entries.length; i++) {
            hub.findViewById(entries[i]).performClick();
            assertEquals(screens[i], next(hub));
        }
        hub.findViewById(R.id.tv_invite).performClick();
        assertTrue(Wait.until(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theQrCodeShowsAndALongPressSavesIt() {
        login();
        CommissionErcodeActivity a = open(CommissionErcodeActivity.class);
        ImageView pic = a.findViewById(R.id.pic);
        // The QR image arrives asynchronously, so the long press is tried only once a drawable is
        // set.
        assertTrue(Wait.until(() -> pic.getDrawable() != null));
        // The long press asks before saving; confirm() accepts that prompt, and the save then
        // reports through a toast.
        pic.performLongClick();
        confirm();
        assertTrue(Wait.until(() -> "图片已经保存到相册！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theLinkIsShownAndCopied() {
        String phone = login();
        CommissionLinkActivity a = open(CommissionLinkActivity.class);
        // Only the path and query built from the user's id are checked with endsWith, so the host
        // part of the link is not fixed by this test.
        String link = "/page/invite?uid=" + call(serverUser(phone), "optInt", "id");
        assertTrue(Wait.until(() -> text(a, R.id.tv_link).endsWith(link)));
        a.findViewById(R.id.ll_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard has to hold exactly the shown link text, not just the path.
        assertEquals(text(a, R.id.tv_link), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("推广链接复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommissionListShowsWhatTheUserEarned() {
        boolean[] ok = {false};
        // Logs in a fixed account instead of a fresh one, because the earned row asserted below
        // has to exist on the server already for that account.
        AppContext.get(MQApplication.$).getAccountService().login("13800000000", "123456", r -> ok[0] = r.isSuccess());
        assertTrue(Wait.until(() -> ok[0]));
        CommissionListActivity a = open(CommissionListActivity.class);
        assertTrue(Wait.until(() -> "小明 充值 300学习币".equals(rowText(a, R.id.rv_list, 0, R.id.tv_title))));
        assertEquals("+8.50元", rowText(a, R.id.rv_list, 0, R.id.tv_value));
    }

    @Test
    public void aWithdrawLowersTheBalanceShowsInTheLogAndRemembersTheFields() {
        // a visitor gets the server's message and no form
        assertTrue(Wait.until(open(CommissionGetActivity.class)::isFinishing));
        assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
        // The logged-in user now has 50, which the form shows as "50.00元".
        String phone = withBalance(50);
        CommissionGetActivity get = open(CommissionGetActivity.class);
        assertTrue(Wait.until(() -> "50.00元".equals(text(get, R.id.tv_money))));
        // The amount field's hint states the minimum of 10, which the rules test below enforces.
        assertEquals("最少提现10元", ((TextView) get.findViewById(R.id.et_get_money)).getHint().toString());
        ((TextView) get.findViewById(R.id.et_get_money)).setText("20");
        ((TextView) get.findViewById(R.id.et_get_zhifubao)).setText("a@alipay");
        ((TextView) get.findViewById(R.id.et_conn_qq)).setText("10001");
        get.findViewById(R.id.btn_get_money).performClick();
        // A successful request answers with an alert; confirming it closes the form.
        assertTrue(Wait.until(() -> "提现申请已提交，请等待审核".equals(alerted())));
        confirm();
        assertTrue(Wait.until(get::isFinishing));
        // The expected 30.0 is boxed to a Double, so the server must report the balance as a
        // Double: 50 − 20 = 30.0.
        assertEquals(30.0, call(serverUser(phone), "optDouble", "commission"));

        CommissionLogActivity log = open(CommissionLogActivity.class);
        // The withdraw appears as the first log row with the amount negated, -20.00元, and its
        // description ends with the entered account and contact.
        assertTrue(Wait.until(() -> "-20.00元".equals(rowText(log, R.id.rv_list, 0, R.id.tv_value))));
        assertTrue(rowText(log, R.id.rv_list, 0, R.id.tv_desc).endsWith("提现支付宝：a@alipay；联系QQ：10001；"));

        // A reopened form is filled with the account and contact of the last withdraw.
        CommissionGetActivity again = open(CommissionGetActivity.class);
        assertTrue(Wait.until(() -> "a@alipay".equals(text(again, R.id.et_get_zhifubao)) && "10001".equals(text(again, R.id.et_conn_qq))));
    }

    @Test
    public void theWithdrawRulesRefuseBeforeAskingTheServer() {
        String phone = withBalance(50);
        CommissionGetActivity get = open(CommissionGetActivity.class);
        assertTrue(Wait.until(() -> "50.00元".equals(text(get, R.id.tv_money))));
        // Each case is amount, account, contact and the expected alert: "" has no amount, 60 is
        // over the balance of 50, 5 is under the minimum of 10, and the last two each leave one
        // field empty.
        String[][] cases = {
                {"", "a", "1", "请输入提现金额"},
                {"60", "a", "1", "账户余额不足"},
                {"5", "a", "1", "提现条件不满足要求"},
                {"20", "", "1", "必须要输入一项正确的提现方式"},
                {"20", "a", "", "必须要输入一项正确的联系方式"}};
        for (String[] c : cases) {
            ((TextView) get.findViewById(R.id.et_get_money)).setText(c[0]);
            ((TextView) get.findViewById(R.id.et_get_zhifubao)).setText(c[1]);
            ((TextView) get.findViewById(R.id.et_conn_qq)).setText(c[2]);
            get.findViewById(R.id.btn_get_money).performClick();
            // No Wait here: each rule has to show its alert during the click itself, before any
            // server round trip.
            assertEquals(c[3], alerted());
        }
        // Idling 200 ms gives a request sent by mistake time to arrive before the balance is
        // checked; it must still be 50.0 and the form still open.
        Wait.idleFor(200);
        assertEquals(50.0, call(serverUser(phone), "optDouble", "commission"));
        assertFalse(get.isFinishing());
    }

    @Test
    public void theCommissionSplashShowsTheConfiguredImageOpensTheHubAndCloses() {
        boolean[] loaded = {false};
        // The splash image comes from the app configuration, so the configuration is loaded, with
        // true passed, before the screen opens.
        AppContext.get(MQApplication.$).getAppConfigStore().loadAppConfig(true, r -> loaded[0] = r.isSuccess());
        assertTrue(Wait.until(() -> loaded[0]));
        FirstCommissionActivity a = open(FirstCommissionActivity.class);
        assertTrue(Wait.until(() -> ((ImageView) a.findViewById(R.id.pic)).getDrawable() != null));
        a.findViewById(R.id.pic).performClick();
        assertEquals("CommissionActivity", next(a));
        // The skip control finishes the splash at once.
        a.findViewById(R.id.tv_tiaguo).performClick();
        assertTrue(a.isFinishing());

        // A second splash is left untouched: it is still open after 4 s and finished after 5 s,
        // which pins its timer between 4 and 5 seconds.
        FirstCommissionActivity left = open(FirstCommissionActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(left.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(left.isFinishing());
    }
}
