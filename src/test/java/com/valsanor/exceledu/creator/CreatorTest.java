/*
 * Tests the creator's list of own posts and the post editor under Robolectric. It also provides
 * helpers that other test classes reuse. The helpers register and log in a fresh phone number and
 * call methods on the test server's state by reflection to read, change and add table rows. They
 * also follow a started intent into a new activity, lay out a RecyclerView so its rows exist as
 * views, and answer an open picture-picker request with generated PNG files. The tests seed
 * articles for the new user and drive paging, hiding, review and sharing from the list. They also
 * publish from the editor, with and without pictures, and check toasts, visibility and the saved
 * server rows.
 */
package com.valsanor.exceledu.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.CreatePostActivity;
import com.valsanor.exceledu.main.activity.MyCreatorActivity;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m.query.application.MQApplication;

/** My posts (list, status, review, share) and writing a post with images. */
@RunWith(AppTestRunner.class)
public class CreatorTest {

    /**
     * Seeded from the current time in seconds modulo 10,000,000 so phone numbers differ between
     * runs, and incremented on every login so they differ within a run.
     */
    public static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10_000_000));

    /** Registers a fresh account through the app's account service and logs it in; its phone. */
    public static String login() {
        // The counter is padded to eight digits, so a value of 1234567 gives the 11-digit phone
        // "13601234567".
        String phone = "136" + String.format("%08d", SEQ.incrementAndGet());
        boolean[] ok = {false};
        // The login call sits inside the register callback, so it starts only after the register
        // reply arrives. The register result r is not checked; only the login result sets ok.
        AppContext.get(MQApplication.$).getAccountService().register(phone, "123456", "123456", "作者",
                r -> AppContext.get(MQApplication.$).getAccountService().login(phone, "123456", r2 -> ok[0] = r2.isSuccess()));
        assertTrue(Wait.until(() -> ok[0]));
        return phone;
    }

    /** The stand-in server's state: a call by reflection (the server lives outside the sandbox). */
    static Object server(Object target, String method, Object... args) {
        // Takes the first public method with this name and argument count. With two or more
        // arguments, the second parameter must also be declared as Object, which picks that
        // overload among typed ones. A reflective failure becomes an AssertionError, and so does
        // the absence of any match, reported with the method name.
        try {
            for (java.lang.reflect.Method m : target.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length
                        && (args.length < 2 || m.getParameterTypes()[1] == Object.class)) {
                    return m.invoke(target, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(method);
    }

    /** The server's row whose key has this value, as text, or "null"; with a field, that field is set first. */
    public static String serverRow(String table, String key, String value, String field, Object newValue) {
        // table(name) yields the server's list of rows, which is live: rows changed or added here
        // are seen by later requests, as the tests rely on.
        for (Object row : (List<?>) server(TestServer.ensureStarted().state(), "table", table)) {
            // The key is read with optString and compared as text, which is why callers pass
            // numeric ids as strings, such as "" + (uid * 100 + 11).
            if (value.equals(server(row, "optString", key))) {
                if (field != null) {
                    server(row, "put", field, newValue);
                }
                // String.valueOf gives the row's JSON text, which callers search with a regex or
                // contains; when no row matches, the literal "null" is returned.
                return String.valueOf(row);
            }
        }
        return "null";
    }

    @SuppressWarnings("unchecked")
    public static void addRow(String table, String json) throws Exception {
        List<Object> rows = (List<Object>) server(TestServer.ensureStarted().state(), "table", table);
        // The new row is built with the class of the table's first row, through its String
        // constructor, so the table must already hold at least one row, and the JSON has to parse
        // with that constructor.
        rows.add(rows.get(0).getClass().getConstructor(String.class).newInstance(json));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen of this class that the activity started, opened. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Consumes the next started intent; it must exist and target exactly this class before it
        // is used to build the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public static void waitToast(String text) {
        assertTrue(text, Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of the screen's list, laid out. */
    public static View row(Activity a, int i) {
        // A RecyclerView creates child views only for rows it has laid out, so the list is
        // measured to 480 by 8000 pixels and laid out before a child is taken. The tall height
        // gives room for every row these tests use. getChildAt(i) counts laid-out children.
        RecyclerView list = a.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(i);
    }

    public static int rows(Activity a) {
        // Counts the adapter's items, not the laid-out views, so rows not yet shown are included.
        return ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    static void tapNavRight(Activity a) {
        a.findViewById(R.id.nav_right_text).performClick();
    }

    /** Picks pictures for the screen's open picker request. */
    static void pick(Activity a, int count) throws Exception {
        // Takes the screen's pending startActivityForResult and checks that it is a GET_CONTENT
        // pick, so the reply below answers that request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // Each picture is written as a real 200×200 PNG in the cache directory, so the screen
            // can read the returned file URIs.
            File picture = new File(a.getCacheDir(), "post" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            // The first item creates the ClipData with the image/png type, and later ones are
            // appended. With a count of 0 the clip stays null.
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Returning the same request intent lets Robolectric match it to the original request code
        // when it delivers RESULT_OK.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void myPostsArePagedAndCanBeHiddenSubmittedAndShared() throws Exception {
        String phone = login();
        // The new user's numeric id is taken from its users row JSON with a regex.
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(serverRow("users", "mobile", phone, null, null));
        assertTrue(id.find());
        int uid = Integer.parseInt(id.group(1));
        // Inserts 11 published articles with ids uid*100+1 to uid*100+11; for uid 42 these are
        // 4201 to 4211.
        for (int i = 1; i <= 11; i++) {
            addRow("articles", "{\"id\":" + (uid * 100 + i) + ",\"cate\":\"6\",\"type\":5,\"user_id\":" + uid
                    + ",\"status\":1,\"title\":\"作品" + i + "\",\"image\":\"/static/w.png\"}");
        }
        MyCreatorActivity creator = open(MyCreatorActivity.class, new Intent());
        // The first page holds 10 rows; scrolling to the last loaded row, index 9, fetches the
        // 11th.
        assertTrue(Wait.until(() -> rows(creator) == 10));
        ((RecyclerView) creator.findViewById(R.id.rv_list)).scrollToPosition(9);
        assertTrue(Wait.until(() -> rows(creator) == 11));

        View first = row(creator, 0);
        // The newest article, 作品11, is listed first.
        assertEquals("作品11", text(first, R.id.tv_title));
        assertEquals("已发布", text(first, R.id.tv_status));
        // Toggling the status hides the post; the server row for id uid*100+11 then holds status
        // 0.
        first.findViewById(R.id.tv_action_status).performClick();
        waitToast("状态已更新");
        assertTrue(Wait.until(() -> "已隐藏".equals(text(row(creator, 0), R.id.tv_status))));
        assertTrue(serverRow("articles", "id", "" + (uid * 100 + 11), null, null).contains("\"status\":0"));

        // Submitting for review changes the status and hides the review action on that row.
        row(creator, 0).findViewById(R.id.tv_action_verify).performClick();
        waitToast("已提交审核");
        assertTrue(Wait.until(() -> "审核中".equals(text(row(creator, 0), R.id.tv_status))));
        assertEquals(View.GONE, row(creator, 0).findViewById(R.id.tv_action_verify).getVisibility());

        row(creator, 0).findViewById(R.id.tv_action_share).performClick();
        waitToast("分享成功！");

        // The right nav text of the list opens the editor.
        tapNavRight(creator);
        assertEquals(CreatePostActivity.class.getName(), shadowOf(creator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishUploadsEachImageThenPostsThemAndCloses() throws Exception {
        String phone = login();
        MyCreatorActivity creator = open(MyCreatorActivity.class, new Intent());
        tapNavRight(creator);
        CreatePostActivity post = follow(creator, CreatePostActivity.class);
        // A new editor shows a single tile, the add tile.
        assertEquals(1, rows(post));

        // the add tile opens the picker; two pictures come back, one is deleted after the confirm
        row(post, 0).findViewById(R.id.rl_image_add).performClick();
        // Two pictures give 3 rows: the two images at 0 and 1, and the add tile still at 2.
        pick(post, 2);
        assertEquals(3, rows(post));
        assertEquals(View.VISIBLE, row(post, 2).findViewById(R.id.rl_image_add).getVisibility());
        row(post, 1).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The removal runs on the main looper after the confirm, so the looper is idled before
        // recounting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(post));

        // only me, through the action sheet
        post.findViewById(R.id.ll_public).performClick();
        // The sheet's options are children of the first view under the dialog's content; index 1
        // is the only-me option.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("仅自己可见", ((TextView) sheet.getChildAt(1)).getText().toString());
        sheet.getChildAt(1).performClick();
        // The text helper takes a View, so the editor's decor view is passed.
        assertEquals("仅自己可见", text(post.getWindow().getDecorView(), R.id.tv_public));

        ((TextView) post.findViewById(R.id.et_content)).setText("我的透视表" + phone);
        tapNavRight(post);
        // The loading overlay is shown as soon as publish is tapped.
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_loading).getVisibility());
        // the full bar stays for a moment, then the screen closes
        assertTrue(Wait.until(() -> {
            // Each poll moves the main looper 100 ms ahead, so the delayed close can run while
            // Wait.until keeps polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return post.isFinishing();
        }));
        // When the screen closes, the progress bar has reached 100.
        assertEquals(100, ((ProgressBar) post.findViewById(R.id.pb_loading)).getProgress());
        waitToast("上传成功");
        String saved = serverRow("articles", "content", "我的透视表" + phone, null, null);
        // private is true because of the only-me choice, and "uploads" shows that the image paths
        // point to uploaded files.
        assertTrue(saved, saved.contains("\"private\":true"));
        assertTrue(saved, saved.contains("uploads"));
    }

    @Test
    public void publishRefusesAPostWithoutImagesAndReportsAFailedUpload() throws Exception {
        // a guest: the server refuses the upload
        CreatePostActivity post = open(CreatePostActivity.class, new Intent());
        // With no picture chosen, publishing is refused locally with a toast, and the overlay
        // never appears.
        tapNavRight(post);
        waitToast("至少要上传一个作品吧！");
        assertEquals(View.GONE, post.findViewById(R.id.rl_loading).getVisibility());

        row(post, 0).findViewById(R.id.rl_image_add).performClick();
        // One picture lets the request go out, but without a login the upload fails: a failure
        // toast, the overlay hidden again, the screen still open and no row saved.
        pick(post, 1);
        ((TextView) post.findViewById(R.id.et_content)).setText("上传失败的作品");
        tapNavRight(post);
        waitToast("上传失败，请重试");
        assertEquals(View.GONE, post.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(post.isFinishing());
        assertEquals("null", serverRow("articles", "content", "上传失败的作品", null, null));
    }
}
