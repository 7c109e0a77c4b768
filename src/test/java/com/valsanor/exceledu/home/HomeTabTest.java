/*
 * Launches the main tab activity before each test and checks the home tab under Robolectric
 * against the test server. It covers the two header pages, the banner, the shortcut entries, the
 * recommended lessons, list paging, the course sections and the screens that slider links open.
 * Helpers find a shown TextView by exact text through a depth-first walk of the view tree and tap
 * the list row around it. They also poll started intents until one of a given class appears,
 * dropping the others. Some tests add rows to server tables first, and the slider test logs a user
 * in partway through to compare what a VIP gets.
 */
package com.valsanor.exceledu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.api.service.AccountService;
import com.valsanor.exceledu.api.service.SliderService;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.ArticleListActivity;
import com.valsanor.exceledu.main.activity.CoinChangeActivity;
import com.valsanor.exceledu.main.activity.CoinRechargeActivity;
import com.valsanor.exceledu.main.activity.CoinTaskActivity;
import com.valsanor.exceledu.main.activity.JiqiaoDetailActivity;
import com.valsanor.exceledu.main.activity.JiqiaoListActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.main.activity.PSMainActivity;
import com.valsanor.exceledu.main.activity.ResourceActivity;
import com.valsanor.exceledu.main.activity.WebActivity;
import com.valsanor.exceledu.main.widget.tab.header.HeaderTabLayout;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.model.response.SliderModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.tips.TipsArticlesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab from the launcher: 发现 (banner, shortcuts, lessons, the tips list), 选课, and where links lead. */
@RunWith(AppTestRunner.class)
public class HomeTabTest {

    /**
     * Rebuilt by launch() before every test, so each test starts from a freshly created main
     * screen.
     */
    MainTabActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    /** The shown TextView under view with this text, or null. */
    static TextView text(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // isShown needs the view and all its ancestors to be visible, so hidden copies of the same
        // text are skipped.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins. For a view that is not a ViewGroup,
        // the loop condition is false at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitText(View view, String text) {
        assertTrue(text, Wait.until(() -> text(view, text) != null));
    }

    /** Taps the list row (id ll_item) holding this text. */
    static void tapRow(View view, String text) {
        // The text must be shown inside an ll_item row; parents are climbed from the TextView up
        // to that row, and the row itself is clicked.
        View row = text(view, text);
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The next screen of this class that the activity starts. */
    static Intent started(Activity from, Class<?> screen) {
        // A one-slot array lets the lambda hand the found intent back out.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName(), Wait.until(() -> {
            // Every poll pops one started intent, and any intent of another class is dropped. An
            // earlier unrelated start therefore does not hide the wanted one, but it is lost to
            // later calls.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            // Wait.until keeps polling until a match appears; on timeout the assertion message is
            // the screen's simple name.
            return found[0] != null;
        }));
        return found[0];
    }

    static String navTitle(Activity a) {
        return ((TextView) a.findViewById(R.id.nav_title)).getText().toString();
    }

    /** Adds a row to a table of the stand-in server (reflection: the server lives outside the sandbox). */
    @SuppressWarnings("unchecked")
    static void addRow(String table, String json) throws Exception {
        Object state = TestServer.ensureStarted().state();
        // table(String) is looked up by its exact signature and returns the server's live row
        // list.
        List<Object> rows = (List<Object>) state.getClass().getMethod("table", String.class).invoke(state, table);
        // The new row takes the class of the table's first row through its String constructor, so
        // the table must not be empty.
        rows.add(rows.get(0).getClass().getConstructor(String.class).newInstance(json));
    }

    ViewPager banner() {
        // The slider container's first child is the ViewPager whose pages are checked.
        return (ViewPager) ((ViewGroup) activity.findViewById(R.id.slider)).getChildAt(0);
    }

    @Test
    public void headerTabsSwitchBetweenDiscoverAndCourses() {
        HeaderTabLayout header = activity.findViewById(R.id.tab_bar_home);
        // The tab layout's first child holds one view per tab, in order.
        ViewGroup tabs = (ViewGroup) header.getTabLayout().getChildAt(0);
        ViewPager pages = header.findViewById(R.id.fs_main);
        assertEquals("发现", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("选课", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, pages.getCurrentItem());
        // category 2's articles come below the header (the banner, shortcuts and lessons)
        RecyclerView list = pages.findViewById(R.id.rv_list);
        // Waits until the list holds six items; scrolling to index 5 binds the last one so its
        // title can be found.
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 6));
        list.scrollToPosition(5);
        waitText(list, "冻结首行");

        // Tapping the second tab view switches the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        waitText(pages, "Excel必修课");
    }

    @Test
    public void discoverBannerShowsTheBannerSlidersAndATapRoutesEach() {
        // the banner sliders (type 16), not the splash's
        assertTrue(Wait.until(() -> banner().getAdapter() != null && banner().getChildCount() == 2));
        assertEquals(2, banner().getAdapter().getCount());
        banner().getChildAt(0).performClick();
        // Each slider leads to a different screen with its own extra key: the lesson player gets
        // "id" 101 and the resource screen gets "KEY_ID" 301.
        assertEquals("101", started(activity, LessonPlayerActivity.class).getStringExtra("id"));
        banner().getChildAt(1).performClick();
        assertEquals("301", started(activity, ResourceActivity.class).getStringExtra("KEY_ID"));
    }

    @Test
    public void discoverShortcutsOpenTheTipsListsAndThePsList() {
        assertTrue(Wait.until(() -> activity.findViewById(R.id.tv_word) != null));
        activity.findViewById(R.id.tv_word).performClick();
        // The shortcuts pass the category as a string extra: "87" for this one.
        Intent word = started(activity, JiqiaoListActivity.class);
        assertEquals("87", word.getStringExtra("cate"));
        activity.findViewById(R.id.tv_excel).performClick();
        // The Excel shortcut's intent is built into a real list screen so its rows and title can
        // be checked.
        JiqiaoListActivity tips = Robolectric.buildActivity(JiqiaoListActivity.class, started(activity, JiqiaoListActivity.class)).setup().get();
        assertEquals("Excel小技巧", navTitle(tips));
        waitText(tips.findViewById(R.id.rv_list), "跨列居中");
        tapRow(tips.findViewById(R.id.rv_list), "跨列居中");
        // The detail screen receives the whole article model as a Serializable extra, so its title
        // is compared.
        assertEquals("跨列居中", ((ArticleModel) started(tips, JiqiaoDetailActivity.class)
                .getSerializableExtra("model")).getTitle());

        activity.findViewById(R.id.tv_ps).performClick();
        PSMainActivity ps = Robolectric.buildActivity(PSMainActivity.class, started(activity, PSMainActivity.class)).setup().get();
        waitText(ps.findViewById(R.id.rv_list), "PS 抠图三步");
        tapRow(ps.findViewById(R.id.rv_list), "PS 抠图三步");
        // A PS row opens the article detail with "KEY_ID" 43.
        assertEquals("43", started(ps, ArticleDetailActivity.class).getStringExtra("KEY_ID"));
    }

    @Test
    public void recommendedLessonsOpenTheLessonAndTheWholeList() {
        View lessons = activity.findViewById(R.id.hrv_lesson);
        waitText(lessons, "函数入门");
        assertEquals("推荐课程", ((TextView) lessons.findViewById(R.id.title_text)).getText().toString());
        tapRow(lessons, "函数入门");
        // Only that the player was started is checked here; the id is checked through the full
        // list below.
        started(activity, LessonPlayerActivity.class);

        lessons.findViewById(R.id.ll_all_lesson).performClick();
        Intent all = started(activity, ArticleListActivity.class);
        assertEquals("视频课程", all.getStringExtra("title"));
        // The all-lessons link passes its title and category "3" as string extras.
        assertEquals("3", all.getStringExtra("cate"));
        // the whole list holds lessons, and a lesson row opens the lesson's player
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, all).setup().get();
        waitText(list.findViewById(R.id.rv_list), "透视表视频课");
        tapRow(list.findViewById(R.id.rv_list), "透视表视频课");
        assertEquals("105", started(list, LessonPlayerActivity.class).getStringExtra("id"));
    }

    @Test
    public void discoverPullReloadsBannerAndLessonsAndTheListLoadsMore() throws Exception {
        TextView title = activity.findViewById(R.id.hrv_lesson).findViewById(R.id.title_text);
        assertTrue(Wait.until(() -> banner().getAdapter() != null));
        // The old adapter is kept so the wait below can show that the refresh replaced it.
        Object adapter = banner().getAdapter();
        ((XRefreshView) activity.findViewById(R.id.rl_list)).startRefresh();
        // The refresh has to reload both parts: the lesson title changes and the banner gets a new
        // adapter.
        assertTrue(Wait.until(() -> "推荐视频课程".contentEquals(title.getText()) && banner().getAdapter() != adapter));

        // a category with more than one page (10 rows)
        for (int i = 1; i <= 12; i++) {
            // Adds 12 rows to category 81 with ids 8101 to 8112; minutes of 10 + i give distinct
            // times, 08:11 to 08:22.
            addRow("articles", "{\"id\":" + (8100 + i) + ",\"cate\":\"81\",\"type\":0,\"title\":\"第" + i + "条\","
                    + "\"published_time\":\"2024-04-01 08:" + (10 + i) + "\"}");
        }
        JiqiaoListActivity list = Robolectric.buildActivity(JiqiaoListActivity.class,
                new Intent().putExtra("cate", "81").putExtra("title", "分页")).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The first page holds 10 rows; scrolling to index 9 loads the remaining 2, for 12 in all.
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 10));
        rows.scrollToPosition(9);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 12));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void coursesShowTheirSectionsHideEmptyOnesAndRefresh() throws Exception {
        // The two added rows in category 4 are removed again in the finally block so later
        // requests do not see them.
        List<Object> added = TipsArticlesTest.addRows("articles",
                "{\"id\":8301,\"cate\":\"4\",\"type\":0,\"title\":\"一图看懂 COUNTIF\"}",
                "{\"id\":8302,\"cate\":\"4\",\"type\":0,\"title\":\"一图看懂 INDEX\"}");
        HeaderTabLayout header = activity.findViewById(R.id.tab_bar_home);
        ((ViewGroup) header.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        View content = activity.findViewById(R.id.content);
        try {
            waitText(content, "Excel 基础操作");
            waitText(content, "条件格式进阶");
            // every row of the last section is laid out, down to its "more" link
            RecyclerView articles = content.findViewById(R.id.ra_1).findViewById(R.id.rv_recommends);
            assertTrue(Wait.until(() -> articles.getAdapter().getItemCount() == 3));
            // A child count of 3 means all three rows are laid out as views, not just counted by
            // the adapter.
            assertEquals(3, articles.getChildCount());
            waitText(content, "一图看懂 SUMIF");
            assertNotNull(text(content, "查看更多"));
        } finally {
            // removeAll works on the server's live list, taking back exactly the row objects that
            // were added.
            TipsArticlesTest.rows("articles").removeAll(added);
        }
        assertNotNull(text(content, "图文课程"));
        assertNotNull(text(content, "Excel进修课"));
        // The hrv_lesson_3 section is GONE at this point.
        assertEquals(View.GONE, content.findViewById(R.id.hrv_lesson_3).getVisibility());

        // A lesson added in category 110 appears after the main refresh, together with its section
        // heading.
        addRow("lessons", "{\"id\":8201,\"cate\":\"110\",\"title\":\"职场汇报课\"}");
        ((XRefreshView) activity.findViewById(R.id.rl_main)).startRefresh();
        waitText(content, "职场汇报课");
        assertNotNull(text(content, "职场精选课"));
    }

    SliderModel slider(String url) {
        // Builds a SliderModel holding only a url through the app's Gson instance, so the routing
        // below depends on the url alone.
        return ResponseApiModel.GSON.fromJson("{\"url\":\"" + url + "\"}", SliderModel.class);
    }

    @Test
    public void sliderLinksOpenTheirScreens() throws Exception {
        SliderService sliders = AppContext.get(activity.$).getSliderService();
        // Known prefixes route to fixed screens: post_11 opens article 11, file_ the resource
        // screen, lesson_ the player, and lessonlist a list with int type 2. The default of -9
        // makes a missing extra fail.
        sliders.showSlider(slider("post_11"));
        assertEquals("11", started(activity, ArticleDetailActivity.class).getStringExtra("KEY_ID"));
        sliders.showSlider(slider("file_301"));
        started(activity, ResourceActivity.class);
        sliders.showSlider(slider("lesson_101"));
        started(activity, LessonPlayerActivity.class);
        sliders.showSlider(slider("lessonlist"));
        assertEquals(2, started(activity, ArticleListActivity.class).getIntExtra("type", -9));

        // A full URL is passed to the web screen unchanged, with the {CHANNEL} placeholder left
        // in.
        String page = TestServer.ensureStarted().getBaseUrl() + "/page/invite?uid=1&c={CHANNEL}";
        sliders.showSlider(slider(page));
        assertEquals(page, started(activity, WebActivity.class).getStringExtra(WebActivity.KEY_URL));
        // a "B" link is filled in first
        sliders.showSlider(slider("B" + page));
        // For a "B" link, the leading B is dropped and {CHANNEL} is replaced by the app key from
        // the configuration store.
        String channel = AppContext.get(activity.$).getAppConfigStore().getAppKey();
        assertEquals(page.replace("{CHANNEL}", channel), started(activity, WebActivity.class).getStringExtra(WebActivity.KEY_URL));

        sliders.showSlider(slider("jiqiao"));
        // "jiqiao" starts no screen; the main activity itself switches, as its nav title shows.
        assertEquals("小技巧", navTitle(activity));

        // "vip" and "task" answer VIP users only
        String phone = TipsArticlesTest.login();
        Wait.idleFor(200);
        // Clearing pending starts means the null check below sees only what the two non-VIP taps
        // start.
        shadowOf(activity).clearNextStartedActivities();
        sliders.showSlider(slider("vip"));
        sliders.showSlider(slider("task"));
        Wait.idleFor(200);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A vip_until of Long.MAX_VALUE makes the user a VIP on the server; logging in again makes
        // the app load the updated user.
        TipsArticlesTest.server(TipsArticlesTest.user(phone), "put", "vip_until", Long.MAX_VALUE);
        boolean[] in = {false};
        AppContext.get(activity.$).getAccountService().login(phone, "123456", r -> in[0] = r.isSuccess());
        assertTrue(Wait.until(() -> in[0]));
        sliders.showSlider(slider("vip"));
        started(activity, CoinChangeActivity.class);
        sliders.showSlider(slider("task"));
        started(activity, CoinTaskActivity.class);
    }

    @Test
    public void goldInfoShowsTheUsersCoinsAndOpensRechargeAndExchange() {
        AccountService account = AppContext.get(activity.$).getAccountService();
        // "139" plus the time modulo 100,000,000, padded to eight digits, gives an 11-digit phone;
        // for ...12345678 it is "13912345678", and the nickname takes its last four digits,
        // "5678".
        String phone = "139" + String.format("%08d", System.currentTimeMillis() % 100_000_000);
        boolean[] in = {false};
        account.register(phone, "123456", "123456", "金币" + phone.substring(7),
                r -> account.login(phone, "123456", r2 -> in[0] = r2.isSuccess()));
        assertTrue(Wait.until(() -> in[0]));

        CoinTaskActivity task = Robolectric.buildActivity(CoinTaskActivity.class).setup().get();
        View gold = task.findViewById(R.id.gold_info);
        // A new account shows zero of both kinds of coin.
        waitText(gold, "0个学习币");
        waitText(gold, "剩余0个资源币");
        gold.findViewById(R.id.tv_recharge_coin).performClick();
        started(task, CoinRechargeActivity.class);
        // The recharge and exchange entries each start their own screen.
        gold.findViewById(R.id.tv_change_coin).performClick();
        started(task, CoinChangeActivity.class);
    }
}
