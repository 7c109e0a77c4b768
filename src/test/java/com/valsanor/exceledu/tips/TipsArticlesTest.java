/*
 * Robolectric tests of the tips card stack, the tips library tabs, the tip and article detail
 * screens and the article list, run against the shared test server. Each test builds
 * MainTabActivity on a bottom tab and drives taps and swipes. It follows the intents fired into
 * the next screen through started and next, then checks views, toasts and the server's tables.
 * Server tables are reached by reflection through server and rows. Tests that add rows with
 * addRows remove them in finally, so later tests see only the seeded data. Each login registers a
 * phone number taken from SEQ, so calls in one run get separate accounts.
 */
package com.valsanor.exceledu.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.ArticleListActivity;
import com.valsanor.exceledu.main.activity.JiqiaoDetailActivity;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.main.adapter.JiqiaoAdapter;
import com.valsanor.exceledu.model.response.AppConfigModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import m.query.application.MQApplication;

/** The tips cards and tabs, the tip and article screens, the article list. */
@RunWith(AppTestRunner.class)
public class TipsArticlesTest {

    /**
     * Seeded from the clock (seconds modulo 10,000,000) so separate runs start from different
     * numbers; login increments it before each use.
     */
    static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10_000_000));

    // ---- helpers (also used by ResourceTabsTest)

    /** Registers a fresh account through the app's account service and logs it in; its phone. */
    public static String login() {
        // Eleven digits, 135 then the counter padded to eight: if the counter stood at 4566, the
        // phone is 13500004567.
        String phone = "135" + String.format("%08d", SEQ.incrementAndGet());
        boolean[] ok = {false};
        // Login starts only in register's callback, after registration has answered; register's
        // own result is not checked, so a failed registration shows up as a failed login.
        AppContext.get(MQApplication.$).getAccountService().register(phone, "123456", "123456", "学员",
                r -> AppContext.get(MQApplication.$).getAccountService().login(phone, "123456", r2 -> ok[0] = r2.isSuccess()));
        // Fails the test if Wait.until gives up before the login reports success.
        assertTrue(Wait.until(() -> ok[0]));
        return phone;
    }

    /** A method of an object of the stand-in server (by reflection: it lives outside the sandbox, with its own org.json). */
    public static Object server(Object target, String method, Object... args) throws Exception {
        // Picks the first public method with this name and argument count; with one argument,
        // which overload wins depends on the unspecified order of getMethods.
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            // For two or more arguments the second parameter must be declared Object, which
            // chooses among overloads that differ only in that parameter's type.
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && (args.length < 2 || m.getParameterTypes()[1] == Object.class)) {
                return m.invoke(target, args);
            }
        }
        // No matching method is a test failure that names the method.
        throw new AssertionError(method);
    }

    @SuppressWarnings("unchecked")
    public static List<Object> rows(String table) throws Exception {
        // The table's list as held by the server's state, so adding to or removing from it changes
        // what the server answers.
        return (List<Object>) server(TestServer.ensureStarted().state(), "table", table);
    }

    /** Adds rows to a table of the server; the caller removes them again (the server is shared). */
    public static List<Object> addRows(String table, String... json) throws Exception {
        List<Object> added = new ArrayList<>();
        for (String j : json) {
            // Each row is built with the String constructor of the class of the table's first row,
            // so the table must already hold a row; JSON that the constructor rejects throws
            // before anything is added.
            added.add(rows(table).get(0).getClass().getConstructor(String.class).newInstance(j));
        }
        // All rows are appended in one step, after every one has been built.
        rows(table).addAll(added);
        return added;
    }

    public static Object user(String phone) throws Exception {
        return server(TestServer.ensureStarted().state(), "user", phone);
    }

    /** The launcher with its bottom tab of this index shown. */
    public static MainTabActivity tab(int index) {
        // setup runs create, start and resume and makes the activity visible, so the tab bar
        // exists before the click.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(index).performClick();
        return main;
    }

    public static String navTitle(Activity a) {
        return ((TextView) a.findViewById(R.id.nav_title)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown TextView under view with this text, or null. */
    public static TextView find(View view, String text) {
        // Depth-first, the view itself before its children in order, and the first match wins;
        // isShown leaves out views hidden themselves or under a hidden ancestor, and contentEquals
        // compares characters, so styled text matches too.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void waitText(View view, String text) {
        assertTrue(text, Wait.until(() -> find(view, text) != null));
    }

    /** The intent of the next started screen of this class. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents for other screens met
        // while waiting are dropped and a later call cannot see them.
        assertTrue(screen.getSimpleName(), Wait.until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The next started screen of this class, made and set up. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The found intent is handed to the new activity, so its extras reach the screen's
        // onCreate.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    /** Whether a row of the server's table has these two values. */
    public static boolean hasRow(String table, String key1, Object value1, String key2, Object value2) throws Exception {
        for (Object row : rows(table)) {
            // Both sides are compared as strings through the row's optString, so an Integer 42
            // matches a stored 42 or "42".
            if (String.valueOf(value1).equals(server(row, "optString", key1)) && String.valueOf(value2).equals(server(row, "optString", key2))) {
                return true;
            }
        }
        return false;
    }

    static int icon(Activity a, int id) {
        // Robolectric records which resource a drawable was loaded from; comparing that id tells
        // which mipmap the icon shows.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String html(Activity a) {
        WebView web = a.findViewById(R.id.wv_article_detail);
        // Waits for the screen's loadDataWithBaseURL call and returns the HTML it passed.
        assertTrue(Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    static CardStackView cards(MainTabActivity main, int count) {
        CardStackView cards = main.findViewById(R.id.cv_main);
        // Waits until the adapter holds exactly count tips, then idles 100 ms so the stack has
        // laid out its cards before sizes are read.
        assertTrue(Wait.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == count));
        Wait.idleFor(100);
        return cards;
    }

    /** Drags the top card to the left, past the swipe threshold, and lets it go. */
    static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        // With a width of 1000 and a height of 600, the drag starts at (500, 300).
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves 10 ms apart, to x = 400, 300 and so on down to -300, each step a tenth of
        // the width.
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * v.getWidth() / 10f, y, 0));
        }
        // Lifts 100 ms after the down at x = -300, a drag of 0.8 of the width; an unmeasured view
        // with width 0 would not move at all.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 0.8f * v.getWidth(), y, 0));
    }

    // ---- TabHomeJiqiaoFragment

    @Test
    public void tipCardsLoadCentredAndTheSwipeThatLeavesThreeCardsLoadsNewOnes() throws Exception {
        // Five more tips of type 0 in category 2, ids 9701 to 9705, give the second batch tips
        // that the first did not have.
        String[] tips = new String[5];
        for (int i = 0; i < tips.length; i++) {
            tips[i] = "{\"id\":" + (9701 + i) + ",\"cate\":\"2\",\"type\":0,\"title\":\"新技巧" + i + "\"}";
        }
        List<Object> added = addRows("articles", tips);
        try {
            MainTabActivity main = tab(1);
            assertEquals("小技巧", navTitle(main));
            CardStackView cards = cards(main, 5);
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_jiqiao_box).getVisibility());
            // the top card is centred, as wide as it was measured for its text
            View top = cards.getChildAt(cards.getChildCount() - 1);
            // Equal gaps on the left and the right mean the card is centred horizontally.
            assertEquals(cards.getWidth() - top.getRight(), top.getLeft());
            assertEquals(top.getMeasuredWidth(), top.getWidth());

            swipe(cards);
            // One swipe moves the stack's top from position 0 to 1.
            assertEquals(1, ((CardStackLayoutManager) cards.getLayoutManager()).getTopPosition());
            assertTrue(Wait.until(() -> cards.getAdapter().getItemCount() == 10));
            // the pool holds ten tips: the second batch brings the five the stack did not have
            Set<String> ids = new HashSet<>();
            for (int i = 0; i < 10; i++) {
                ids.add(((JiqiaoAdapter) cards.getAdapter()).getItem(i).getId());
            }
            // Ten distinct ids: no tip repeats between the two batches.
            assertEquals(10, ids.size());
        } finally {
            // Removed even when the test fails, since the server's tables are shared with later
            // tests.
            rows("articles").removeAll(added);
        }
    }

    @Test
    public void collectingTheTopCardNeedsALoginAndSharingItCreditsTheShareTask() throws Exception {
        MainTabActivity main = tab(1);
        CardStackView cards = cards(main, 5);
        // The id of the top card, which the collection row must reference.
        String top = ((JiqiaoAdapter) cards.getAdapter()).getItem(0).getId();

        // a guest is sent to login, the icon stays
        main.findViewById(R.id.iv_collection).performClick();
        // started fails the test if no LoginActivity intent is fired.
        started(main, LoginActivity.class);
        assertEquals(R.mipmap.icon_jiqiao_collection, icon(main, R.id.iv_collection));

        String phone = login();
        main.findViewById(R.id.iv_collection).performClick();
        // Polled because the collect request answers asynchronously; the icon changes only once it
        // succeeds.
        assertTrue(Wait.until(() -> icon(main, R.id.iv_collection) == R.mipmap.icon_jiqiao_collection_yes));
        assertEquals("技巧收藏成功", ShadowToast.getTextOfLatestToast());
        // The collection is matched by the server user's id and the tip's id.
        assertTrue(hasRow("collections", "user_id", server(user(phone), "opt", "id"), "post_id", top));

        // The coin balance before sharing; the share must add exactly 10.
        int coin = (Integer) server(user(phone), "optInt", "coin");
        main.findViewById(R.id.iv_share).performClick();
        assertTrue(Wait.until(() -> {
            // server declares Exception, so a failed lookup counts as not yet credited.
            try {
                return (Integer) server(user(phone), "optInt", "coin") == coin + 10;
            } catch (Exception e) {
                return false;
            }
        }));
    }

    // ---- TabHomeJiqiaoListFragment

    @Test
    public void tipsLibraryHasOneTabPerCategory() {
        MainTabActivity main = tab(2);
        ViewPager pager = main.findViewById(R.id.vp_jiqiao_main);
        assertTrue(Wait.until(() -> pager.getAdapter() != null));
        // The tab layout's first child is the strip that holds one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_jiqiao_main)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("Word小技巧", ((TextView) strip.getChildAt(2)).getText().toString());
        // The first page shows its category's tips once they load.
        waitText(pager, "分列");

        // Clicking the second tab's view switches the pager to page 1.
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        waitText(pager, "PPT 对齐参考线");
    }

    // ---- JiqiaoDetailActivity

    @Test
    public void aTappedCardOpensTheTipByIdAndTheTipIsCollected() throws Exception {
        MainTabActivity main = tab(1);
        CardStackView cards = cards(main, 5);
        // The last child is the top card, which shows adapter item 0.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        JiqiaoDetailActivity tip = next(main, JiqiaoDetailActivity.class);
        String title = ((JiqiaoAdapter) cards.getAdapter()).getItem(0).getTitle();
        // The title arrives with the tip loaded by id, so it is polled.
        assertTrue(Wait.until(() -> title.equals(navTitle(tip))));
        assertTrue(html(tip).contains("<div id=\"content\">" + ((JiqiaoAdapter) cards.getAdapter()).getItem(0).getContent()));

        // handed a model, it shows it as it is
        JiqiaoDetailActivity byModel = Robolectric.buildActivity(JiqiaoDetailActivity.class, new Intent()
                .putExtra("model", ((JiqiaoAdapter) cards.getAdapter()).getItem(1))).setup().get();
        assertEquals(((JiqiaoAdapter) cards.getAdapter()).getItem(1).getTitle(), navTitle(byModel));

        // Logged in after the screen opened; the star tap must now collect.
        login();
        tip.findViewById(R.id.iv_collection).performClick();
        assertTrue(Wait.until(() -> icon(tip, R.id.iv_collection) == R.mipmap.icon_jiqiao_collection_yes));
    }

    @Test
    public void aTipThatFailsToLoadClosesWithTheMessage() {
        MainTabActivity main = tab(0);
        // 999999 is an id the server has no article for.
        JiqiaoDetailActivity.open(main, "999999");
        JiqiaoDetailActivity tip = next(main, JiqiaoDetailActivity.class);
        // a tap on the star while there is no tip is let be
        tip.findViewById(R.id.iv_collection).performClick();
        // The screen closes itself once the load fails.
        assertTrue(Wait.until(tip::isFinishing));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- ArticleListActivity

    @Test
    public void articleListPagesByCategoryAndTypeWithTitlesByType() throws Exception {
        String[] rows = new String[12];
        for (int i = 0; i < rows.length; i++) {
            // Twelve type-3 rows in category 93, ids 9301 to 9312, titled 秘籍0 to 秘籍11.
            rows[i] = "{\"id\":" + (9301 + i) + ",\"cate\":\"93\",\"type\":3,\"title\":\"秘籍" + i + "\",\"content\":\"c\",\"author\":{\"name\":\"a\"}}";
        }
        List<Object> added = addRows("articles", rows);
        try {
            MainTabActivity main = tab(0);
            // No first argument, type 3, category 93; the screen's title comes from the type.
            ArticleListActivity.open(main, null, 3, "93");
            ArticleListActivity list = next(main, ArticleListActivity.class);
            assertEquals("秘籍", navTitle(list));
            RecyclerView rv = list.findViewById(R.id.rv_list);
            // The first page holds ten rows, and scrolling to the end loads the other two.
            assertTrue(Wait.until(() -> rv.getAdapter().getItemCount() == 10));
            rv.scrollBy(0, 100000);
            assertTrue(Wait.until(() -> rv.getAdapter().getItemCount() == 12));
            rv.scrollToPosition(0);
            // After scrolling back to the top, the row titled 秘籍11 must be shown; its id is 9301 +
            // 11 = 9312.
            waitText(rv, "秘籍11");
            View row = find(rv, "秘籍11");
            // Climbs from the title to its row container, the view the click is performed on.
            while (row.getId() != R.id.ll_item) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The detail screen receives the id of the tapped row.
            assertEquals("9312", next(list, ArticleDetailActivity.class).getId());

            // type 100 is the morning list of category 14
            ArticleListActivity.open(main, 100);
            ArticleListActivity morning = next(main, ArticleListActivity.class);
            assertEquals("每日早盘", navTitle(morning));
            // The morning list is filled from the server's seeded articles.
            waitText(morning.findViewById(R.id.rv_list), "每日早盘：条件格式");
        } finally {
            rows("articles").removeAll(added);
        }
    }

    // ---- ArticleDetailActivity

    static ArticleDetailActivity article(MainTabActivity main, String id) {
        // Starts the detail screen through its open method and builds the activity from the intent
        // it fired.
        ArticleDetailActivity.open(main, id);
        return next(main, ArticleDetailActivity.class);
    }

    @Test
    public void articleShowsItsDetailAndIsCollectedAndUncollectedOnlyWhenLoggedIn() {
        ArticleDetailActivity a = article(tab(0), "11");
        // rl_main is visible only once the article has loaded.
        assertTrue(Wait.until(() -> a.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE));
        assertEquals("VLOOKUP 查找入门", text(a, R.id.tv_title));
        assertEquals("Excel小助手", text(a, R.id.tv_author_nickname));
        assertEquals("发布于 2024-05-01 08:00", text(a, R.id.tv_update_time));
        assertTrue(text(a, R.id.tv_read_count).matches("\\d+人阅读"));
        assertTrue(html(a).contains("VLOOKUP(查找值, 区域, 列号, FALSE)"));

        // a guest's tap does nothing (no login screen either)
        a.findViewById(R.id.ll_collect).performClick();
        // Idles 300 ms so that any request the tap made would have answered before the label is
        // checked.
        Wait.idleFor(300);
        assertEquals("收藏", text(a, R.id.tv_collection));
        // Drains every intent started so far; none may be the login screen.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("LoginActivity"));
        }

        login();
        a.findViewById(R.id.ll_collect).performClick();
        // Collecting is polled, since the label changes only when the server answers.
        assertTrue(Wait.until(() -> "已收藏".equals(text(a, R.id.tv_collection))));
        assertEquals(R.mipmap.icon_star_collect_full, icon(a, R.id.iv_collection));
        // A second tap on the same control uncollects.
        a.findViewById(R.id.ll_collect).performClick();
        assertTrue(Wait.until(() -> "收藏".equals(text(a, R.id.tv_collection))));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());

        // Sharing while logged in ends with the coin toast.
        a.findViewById(R.id.ll_share).performClick();
        assertTrue(Wait.until(() -> "分享成功，学习币已奉上，请查收！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPhotoPostHidesItsTitleAndAppendsItsPhotos() {
        ArticleDetailActivity a = article(tab(0), "51");
        assertTrue(Wait.until(() -> a.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE));
        // A photo post hides the title view.
        assertEquals(View.GONE, a.findViewById(R.id.tv_title).getVisibility());
        // Each photo is appended as its own paragraph holding an img tag under the server's base
        // URL.
        assertTrue(html(a).contains("<p style='margin-top:10px;'><img src='" + TestServer.ensureStarted().getBaseUrl() + "/static/w51.png'/></p>"));
    }

    @Test
    public void reviewModeHidesCollectAndAFailedLoadClosesTheArticle() {
        MainTabActivity main = tab(0);
        ArticleDetailActivity failed = article(main, "999999");
        // The failed load closes the screen, as with a tip.
        assertTrue(Wait.until(failed::isFinishing));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

        // the launcher's requests (which store the server's config) answered first, then a config in review
        assertTrue(Wait.until(() -> AppContext.get(MQApplication.$).getAppConfigStore().getAppConfig() != null));
        // Idles 1.5 s so that later launcher responses cannot overwrite the review config saved
        // next.
        Wait.idleFor(1500);
        AppContext.get(MQApplication.$).getAppConfigStore()
                .saveAppConfig(ResponseApiModel.GSON.fromJson("{\"review\":true}", AppConfigModel.class));
        ArticleDetailActivity a = article(main, "11");
        assertTrue(Wait.until(() -> a.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE));
        // In review the collect control is gone, and the loaded article stays open.
        assertEquals(View.GONE, a.findViewById(R.id.ll_collect).getVisibility());
        assertFalse(a.isFinishing());
    }
}
