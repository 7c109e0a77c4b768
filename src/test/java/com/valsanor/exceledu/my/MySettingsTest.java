/*
 * Robolectric tests drive the settings, profile, nickname, account-binding, about, feedback and
 * customer-service screens against the test server, then check their views, toasts, started
 * intents, the clipboard and the server's user record. Small helpers build an activity through its
 * whole lifecycle, read back started intents, load the app config, mark a package as installed,
 * advance the main looper and tap OK on the latest AlertDialog. Many tests log in first and then
 * act on that account through the account service. Login therefore has to come before any screen
 * whose layout depends on it is opened. Dialog steps read ShadowDialog.getLatestDialog, so each
 * one acts on whichever dialog was shown last.
 */
package com.valsanor.exceledu.my;

import static com.valsanor.exceledu.my.MyAccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.AboutActivity;
import com.valsanor.exceledu.main.activity.CommissionActivity;
import com.valsanor.exceledu.main.activity.FeedbackActivity;
import com.valsanor.exceledu.main.activity.ServiceCustomerActivity;
import com.valsanor.exceledu.main.activity.SettingAccountActivity;
import com.valsanor.exceledu.main.activity.SettingActivity;
import com.valsanor.exceledu.main.activity.SettingNicknameActivity;
import com.valsanor.exceledu.main.activity.SettingUserActivity;
import com.valsanor.exceledu.main.activity.WebActivity;
import com.valsanor.exceledu.main.dialog.ShowDialog;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import m.query.application.MQApplication;

/** Settings, profile, about, feedback, customer service and the two dialogs of the my tab. */
@RunWith(AppTestRunner.class)
public class MySettingsTest {

    /**
     * setup() runs create, start, resume and the rest of the visible lifecycle, so the returned
     * activity already has its views inflated and its initial loads started.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue. A second call gives the
     * next intent, or null once the queue is empty, and tests rely on that null to show that
     * nothing was started.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The server's config in the app's store, as the launcher loads it. */
    static void loadConfig() {
        // A one-element array lets the callback set a flag that a captured local could not. If the
        // load fails the flag stays false, Wait.until gives up and the assertion fails.
        boolean[] done = {false};
        AppContext.get(MQApplication.$).getAppConfigStore().loadAppConfig(true, r -> done[0] = r.isSuccess());
        assertTrue(Wait.until(() -> done[0]));
    }

    static String clipboard() {
        Context app = RuntimeEnvironment.getApplication();
        // getPrimaryClip is null until something has been copied, so this is only called after a
        // tap that copies text.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static void install(String packageName) {
        // Only packageName is set, which is enough for the package manager to report the package
        // as present when the app looks it up.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static boolean ticked() {
        // Each poll moves the main looper's clock forward by 20 ms and runs the messages due in
        // that window. It always returns true, so it can sit in front of && in a Wait.until
        // condition and let time pass on every check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** Taps OK on the dialog on show. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the messages the click posted, so the dialog's action has taken effect before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(Activity a) {
        // On these screens the save action is the text button on the right of the navigation bar.
        click(a, R.id.nav_right_text);
    }

    @Test
    public void cacheIsMeasuredAndClearedAndItsSwitchSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The screen measures the cache directory. A 2048-byte file shows as 2.00KB, because 2048
        // / 1024 = 2 printed with two decimals.
        File cached = new File(app.getCacheDir(), "image.cache");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals("2.00KB", text(setting, R.id.tv_cache));
        assertEquals("已开启", text(setting, R.id.tv_switch_cache));

        // Clearing asks for confirmation first, so nothing is deleted until confirm() taps OK.
        click(setting, R.id.rl_action_cache);
        confirm();
        assertFalse(cached.exists());
        assertEquals("0B", text(setting, R.id.tv_cache));

        click(setting, R.id.rl_action_switch_cache);
        // The sheet's content frame wraps one layout, and in that layout child 1 is the option
        // that turns caching off.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        sheet = (ViewGroup) sheet.getChildAt(0);
        assertEquals("关闭", ((TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        assertEquals("已关闭", text(setting, R.id.tv_switch_cache));
        // The label alone is not enough, so the test also checks that the choice reached the
        // stored settings.
        assertFalse(AppContext.get(MQApplication.$).settings().isEnableCache());
    }

    @Test
    public void versionCheckDownloadsTheNewerVersionWithProgressThenInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity setting = open(SettingActivity.class, null);
        // At this point the installed version is not older than the server's, so the check only
        // toasts.
        click(setting, R.id.rl_action_check_version);
        assertTrue(Wait.until(() -> toasted("已经是最新版本")));

        // an older app than the server's 1.0.0; FileDownloader's service is bound in this process
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        // Without this binding Robolectric has no binder for the downloader. With it, bindService
        // for that component receives what onBind returns from a locally created service.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        click(setting, R.id.rl_action_check_version);
        // The condition waits for the update dialog itself, identified by its update button,
        // rather than any dialog that happens to be showing.
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        // the downloader hands its events to the main thread in short delayed batches
        dialog.findViewById(R.id.btn_update).performClick();
        // Once the update button is tapped, the progress bar replaces the action buttons.
        assertTrue(Wait.until(() -> ticked() && dialog.findViewById(R.id.pbUpdate).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_action_box).getVisibility());
        Intent[] install = {null};
        // The intent is captured inside the condition because started() consumes it. ticked()
        // moves time forward so the downloader's delayed batches reach the main thread.
        assertTrue(Wait.until(() -> ticked() && (install[0] = started(setting)) != null));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.valsanor.exceledu.fileprovider", install[0].getData().toString().replaceAll("(//[^/]+)/.*", "$1"));
        assertFalse(dialog.isShowing());
        // The download is written to the cache directory under the package name plus "_" plus the
        // new version.
        File apk = new File(app.getCacheDir(), app.getPackageName() + "_1.0.0.apk");
        // The file content shows that the bytes the test server served were written under that
        // name.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("stand-in file"));
    }

    @Test
    public void loggedInSettingsChangeUserAndLogout() {
        // Logging in first makes the screen show its user block when it is created.
        login();
        SettingActivity setting = open(SettingActivity.class, null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_user).getVisibility());
        click(setting, R.id.rl_action_setting_user);
        assertEquals("SettingUserActivity", next(setting));
        click(setting, R.id.rl_action_change_user);
        assertEquals("LoginActivity", next(setting));

        // Logging out also goes through a confirmation dialog.
        click(setting, R.id.rl_action_logout);
        confirm();
        assertFalse(account().isLoggedIn());
        assertEquals(View.GONE, setting.findViewById(R.id.ll_user).getVisibility());
        click(setting, R.id.rl_action_change_user);
        // Once logged out, the change-user row starts nothing, so next() finds no intent.
        assertEquals(null, next(setting));
        // the server takes the caller for a visitor too
        CommissionActivity hub = open(CommissionActivity.class, null);
        // The hub screen closes itself once the server has answered, and Wait.until polls until
        // that happens.
        assertTrue(Wait.until(hub::isFinishing));
        assertTrue(toasted("您还没有登录，请先登录"));
    }

    @Test
    public void profileUploadsAPickedAvatarAndChangesThePassword() throws Exception {
        // login() returns the phone number of the account it created, and later checks use it
        // against the server record.
        String phone = login();
        SettingUserActivity user = open(SettingUserActivity.class, null);
        assertEquals(phone, text(user, R.id.tv_phone));
        assertEquals("未绑定", text(user, R.id.tv_email));

        click(user, R.id.rl_action_avatar);
        // Picking an avatar starts a GET_CONTENT chooser. The test answers it with a 300x300 PNG
        // written to the cache.
        Intent pick = started(user);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(user.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result to the activity's onActivityResult as if the chooser
        // had returned the file's Uri.
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(Wait.until(() -> toasted("头像修改成功")));
        assertTrue(serverUser(phone).contains("uploads"));

        // The edit texts keep their text between attempts, so each later attempt retypes only the
        // field it changes.
        type(user, R.id.et_old_password, "123456");
        type(user, R.id.et_new_password, "abcdef");
        type(user, R.id.et_re_new_password, "abcdeg");
        click(user, R.id.btn_change_password);
        // The new password and its repeat differ ("abcdef" and "abcdeg"), so the change is refused
        // with a mismatch toast.
        assertTrue(Wait.until(() -> toasted("两次输入的新密码不一致")));
        // With the repeat now matching, the wrong old password makes the server refuse the change.
        type(user, R.id.et_old_password, "1234567");
        type(user, R.id.et_re_new_password, "abcdef");
        click(user, R.id.btn_change_password);
        assertTrue(Wait.until(() -> toasted("原密码不正确")));
        type(user, R.id.et_old_password, "123456");
        click(user, R.id.btn_change_password);
        assertTrue(Wait.until(() -> toasted("密码修改成功")));
        boolean[] ok = {false};
        // Logging in again with the new password proves the server stored it.
        account().login(phone, "abcdef", r -> ok[0] = r.isSuccess());
        assertTrue(Wait.until(() -> ok[0]));

        click(user, R.id.rl_action_nickname);
        assertEquals("SettingNicknameActivity", next(user));
        click(user, R.id.rl_action_phone);
        // The phone and email rows open the same screen, told apart by the int extra "type". A
        // missing extra would read as 0.
        assertEquals(SettingAccountActivity.Phone, started(user).getIntExtra("type", 0));
        click(user, R.id.rl_action_email);
        assertEquals(SettingAccountActivity.Email, started(user).getIntExtra("type", 0));
    }

    @Test
    public void nicknameIsClearedRefusedWhenBlankAndSaved() {
        String phone = login();
        SettingNicknameActivity nickname = open(SettingNicknameActivity.class, null);
        // The default nickname is the prefix plus the phone from index 7 on. For an 11-digit
        // number such as 13800000000 that is "0000".
        assertEquals("学员" + phone.substring(7), text(nickname, R.id.et_name));
        // The clear icon is shown only while the field has text.
        assertEquals(View.VISIBLE, nickname.findViewById(R.id.iv_clear).getVisibility());
        click(nickname, R.id.iv_clear);
        assertEquals("", text(nickname, R.id.et_name));
        assertEquals(View.GONE, nickname.findViewById(R.id.iv_clear).getVisibility());
        save(nickname);
        // The blank check runs before any request, so the toast is already there without waiting.
        assertTrue(toasted("你好像没有填写昵称奥！"));

        type(nickname, R.id.et_name, "改名了");
        save(nickname);
        assertTrue(Wait.until(nickname::isFinishing));
        assertTrue(serverUser(phone).contains("\"nick_name\":\"改名了\""));
        // After a save, both the server record and the account's in-memory user carry the new
        // name.
        assertEquals("改名了", account().getUser().getNickName());
    }

    @Test
    public void accountBindingRefusesABadPhoneOrEmailAndSavesTheEmail() {
        String phone = login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingAccountActivity.class);
        // The intent is reused below; putExtra replaces "type", so the second screen opens in
        // email mode.
        SettingAccountActivity bindPhone = open(SettingAccountActivity.class, intent.putExtra("type", SettingAccountActivity.Phone));
        assertEquals(phone, text(bindPhone, R.id.et_account));
        // In phone mode the password row is hidden, and the field starts with the current phone.
        assertEquals(View.GONE, bindPhone.findViewById(R.id.ll_password).getVisibility());
        type(bindPhone, R.id.et_account, "12345");
        save(bindPhone);
        assertTrue(Wait.until(() -> toasted("请输入正确的手机号")));

        SettingAccountActivity bindEmail = open(SettingAccountActivity.class, intent.putExtra("type", SettingAccountActivity.Email));
        assertEquals("绑定邮箱", text(bindEmail, R.id.nav_title));
        type(bindEmail, R.id.et_account, "not-an-email");
        save(bindEmail);
        assertTrue(Wait.until(() -> toasted("请输入正确的邮箱")));
        // The address is built from the phone so that each run's account binds its own address.
        String email = "u" + phone + "@exceledu.example";
        type(bindEmail, R.id.et_account, email);
        save(bindEmail);
        assertTrue(Wait.until(bindEmail::isFinishing));
        assertTrue(serverUser(phone).contains(email));
        assertEquals(email, account().getUser().getEmail());
    }

    @Test
    public void aboutShowsTheConfigCopiesTheEmailOpensPrivacyAndQq() throws Exception {
        // loadConfig fills the config store, and the about screen reads its version, number and
        // email from that store.
        loadConfig();
        // The chat app's package is marked as installed, so the contact row launches it instead of
        // falling back.
        install("com.tencent.mobileqq");
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("V1.0.0", text(about, R.id.tv_version));
        assertEquals("800800800", text(about, R.id.tv_qq));
        click(about, R.id.rl_action_email);
        assertEquals("service@exceledu.example", clipboard());
        assertTrue(toasted("邮箱已经复制到粘贴板！"));

        click(about, R.id.rl_action_yinsi);
        Intent privacy = started(about);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is a bundled asset with query flags. The next check shows that
        // WebActivity loads exactly this URL into its WebView.
        assertEquals("file:///android_asset/privacy.html?enableloadmore=0&disablePull=1", privacy.getStringExtra(WebActivity.KEY_URL));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals(privacy.getStringExtra(WebActivity.KEY_URL), shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl());

        click(about, R.id.rl_action_connect_qqkefu);
        // The chat URI carries the configured number as its uin parameter.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800800800", started(about).getDataString());
    }

    @Test
    public void feedbackRefusesBlankContentAndSubmits() {
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        save(feedback);
        assertTrue(Wait.until(() -> toasted("请输入意见反馈内容")));
        // nanoTime makes the content unique among all the feedback the server has kept from other
        // tests.
        String content = "希望多出 PPT 课程 " + System.nanoTime();
        type(feedback, R.id.et_content, content);
        save(feedback);
        assertTrue(Wait.until(feedback::isFinishing));
        assertTrue(toasted("意见反馈成功，谢谢您的支持！"));
        // The server's stored feedback is turned into a string and searched for the text just
        // sent.
        assertTrue(String.valueOf(TestServer.ensureStarted().state().feedback()).contains(content));
    }

    @Test
    public void customerServiceOpensFromItsPresenterAndOffersWeChatAndQq() {
        loadConfig();
        AboutActivity about = open(AboutActivity.class, null);
        // The intent started by the customer-service presenter is read back through the about
        // screen, then used to build the service screen.
        AppContext.get(about.$).getCustomerService().openServiceScreen();
        Intent intent = started(about);
        assertEquals(ServiceCustomerActivity.class.getName(), intent.getComponent().getClassName());
        ServiceCustomerActivity service = open(ServiceCustomerActivity.class, intent);
        assertEquals("exceledu_service", text(service, R.id.tv_wechat));
        assertEquals("800800800", text(service, R.id.tv_qq));

        click(service, R.id.rl_action_wechat);
        // The other chat app is not installed here, so tapping its row toasts and copies the
        // account ID to the clipboard.
        assertTrue(toasted("您没有安装微信，安装后才可以联系客服小易，或者你也可以自己添加客服好友，微信号已经自动复制！"));
        assertEquals("exceledu_service", clipboard());
        click(service, R.id.rl_action_qq);
        // The second row copies the configured number.
        assertEquals("800800800", clipboard());
    }

    @Test
    public void showDialogCountsDownThenClosesAndItsVipButtonNeedsALogin() {
        AboutActivity host = open(AboutActivity.class, null);
        ShowDialog dialog = new ShowDialog(host);
        boolean[] closed = {false};
        dialog.setOnCloseListener(() -> closed[0] = true);
        dialog.show();
        // idle runs the first countdown update that show() posted, which sets the label.
        shadowOf(Looper.getMainLooper()).idle();
        TextView close = dialog.findViewById(R.id.tv_close);
        assertEquals("5后可关闭广告", close.getText().toString());
        close.performClick();
        // While the countdown runs, tapping close neither dismisses the dialog nor calls the
        // listener.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_kt_vip).performClick();
        // The VIP button sends a guest to log in, and the same tap sends a logged-in user to the
        // coin screen.
        assertEquals("LoginActivity", next(host));
        login();
        dialog.findViewById(R.id.tv_kt_vip).performClick();
        assertEquals("CoinChangeActivity", next(host));

        // Six seconds covers the five-second countdown, after which the label becomes the close
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        // Once the countdown has finished, close calls the listener and dismisses the dialog.
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }
}
