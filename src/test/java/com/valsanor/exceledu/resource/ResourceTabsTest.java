/*
 * Robolectric tests walk the main tab screen's resource-related tabs and the resource detail
 * screen against the test server's data, using helpers shared from the tips tests. Tests add rows
 * to the server's tables and remove them in a finally block, so that other tests still see only
 * the seeded data. view finds a tab fragment's root view, tapRow climbs from a text to its
 * clickable row, and click taps a tab-bar child by its position. The resource-screen test builds
 * on itself: a guest is sent to log in, and then coin balance, unlocks, orders and VIP status are
 * set on the server in turn.
 */
package com.valsanor.exceledu.resource;

import static com.valsanor.exceledu.tips.TipsArticlesTest.addRows;
import static com.valsanor.exceledu.tips.TipsArticlesTest.find;
import static com.valsanor.exceledu.tips.TipsArticlesTest.login;
import static com.valsanor.exceledu.tips.TipsArticlesTest.navTitle;
import static com.valsanor.exceledu.tips.TipsArticlesTest.next;
import static com.valsanor.exceledu.tips.TipsArticlesTest.rows;
import static com.valsanor.exceledu.tips.TipsArticlesTest.server;
import static com.valsanor.exceledu.tips.TipsArticlesTest.started;
import static com.valsanor.exceledu.tips.TipsArticlesTest.tab;
import static com.valsanor.exceledu.tips.TipsArticlesTest.text;
import static com.valsanor.exceledu.tips.TipsArticlesTest.user;
import static com.valsanor.exceledu.tips.TipsArticlesTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.TestServer;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.main.activity.MainTabActivity;
import com.valsanor.exceledu.main.activity.ResourceActivity;
import com.valsanor.exceledu.main.fragment.PPTListFragment;
import com.valsanor.exceledu.main.fragment.TabBookFragment;
import com.valsanor.exceledu.main.fragment.TabHomeResourceFragment;
import com.valsanor.exceledu.main.fragment.TabLessonFragment;
import com.valsanor.exceledu.main.fragment.TabMubanFragment;
import com.valsanor.exceledu.main.fragment.TabResourceFragment;
import com.valsanor.exceledu.model.response.ResourceOrderModel;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import m.query.application.MQApplication;

/** The resource, template, PPT, download, book and lesson tabs, and the resource screen. */
@RunWith(AppTestRunner.class)
public class ResourceTabsTest {

    /**
     * Only the fragments attached at this moment are searched. A tab whose fragment has not been
     * created yet fails with an AssertionError named after the class.
     */
    static View view(MainTabActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab.getSimpleName());
    }

    static void tapRow(View list, String title) {
        View row = find(list, title);
        // Parents are climbed until the row whose id is ll_item, which is the clickable item. The
        // loop assumes the text sits inside such a row.
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * The index is the child position in the tab bar, so 4 is the fifth tab.
     */
    static void click(MainTabActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.ll_tab_bar)).getChildAt(tab).performClick();
    }

    @Test
    public void resourceTabListsCategoryFiveReloadsEachTimeItIsShownAndOpensAResource() throws Exception {
        MainTabActivity main = tab(4);
        assertEquals("PPT资源", navTitle(main));
        View list = view(main, TabResourceFragment.class);
        waitText(list, "图表素材包");
        waitText(list, "商务汇报模板");

        // The added row is in category 5, the category this tab lists, so it should appear after a
        // reload.
        List<Object> added = addRows("resources", "{\"id\":9401,\"cate\":\"5\",\"title\":\"新到资源\",\"coin\":0}");
        try {
            // Leaving the tab and coming back makes the fragment load again, and that reload is
            // what brings in the new row.
            click(main, 5);
            click(main, 4);
            waitText(list, "新到资源");
        } finally {
            rows("resources").removeAll(added);
        }
        tapRow(list, "图表素材包");
        // A row opens ResourceActivity with the resource id passed as a string extra.
        assertEquals("303", started(main, ResourceActivity.class).getStringExtra("KEY_ID"));
    }

    @Test
    public void templateTabIsATwoColumnGridPagedByTwentyWithPullToRefresh() throws Exception {
        String[] rows = new String[20];
        for (int i = 0; i < rows.length; i++) {
            // Twenty rows in category 66 fill exactly one page of the grid.
            rows[i] = "{\"id\":" + (9501 + i) + ",\"cate\":\"66\",\"title\":\"模板" + i + "\",\"coin\":0}";
        }
        List<Object> added = addRows("resources", rows);
        try {
            MainTabActivity main = tab(5);
            assertEquals("PPT模板", navTitle(main));
            RecyclerView grid = view(main, TabMubanFragment.class).findViewById(R.id.rv_main);
            assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // The first page holds the 20 added rows.
            assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 20));
            grid.scrollBy(0, 100000);
            // Scrolling to the bottom loads the next page, which takes the count from 20 to 21.
            assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 21));

            ((XRefreshView) grid.getParent()).startRefresh();
            // A pull-to-refresh drops back to a single page of 20.
            assertTrue(Wait.until(() -> grid.getAdapter().getItemCount() == 20));
            grid.scrollToPosition(0);
            waitText(grid, "模板19");
            tapRow(grid, "模板19");
            // The last added row has id 9501 + 19 = 9520.
            assertEquals("9520", started(main, ResourceActivity.class).getStringExtra("KEY_ID"));
        } finally {
            rows("resources").removeAll(added);
        }
    }

    @Test
    public void downloadPptBookAndLessonTabsShowTheirCategories() throws Exception {
        List<Object> added = addRows("articles", "{\"id\":9601,\"cate\":\"63\",\"type\":0,\"title\":\"PPT经验一则\"}");
        try {
            MainTabActivity main = tab(3);
            assertEquals("资源下载", navTitle(main));
            // The download tab lists resources, but its row opens ArticleDetailActivity instead of
            // ResourceActivity.
            waitText(view(main, TabHomeResourceFragment.class), "图表素材包");
            // a row opens a screen that shows it
            tapRow(view(main, TabHomeResourceFragment.class), "图表素材包");
            ArticleDetailActivity resource = next(main, ArticleDetailActivity.class);
            assertTrue(Wait.until(() -> "图表素材包".equals(text(resource, R.id.tv_title))));
            assertFalse(resource.isFinishing());

            // Tab 6 lists articles of category 63, which is why the added article appears there.
            click(main, 6);
            assertEquals("PPT经验分享", navTitle(main));
            waitText(view(main, PPTListFragment.class), "PPT经验一则");
        } finally {
            rows("articles").removeAll(added);
        }

        MainTabActivity main = tab(7);
        View book = view(main, TabBookFragment.class);
        // The first child of the category tab layout is the strip that holds one view per
        // category; three are expected.
        ViewGroup strip = (ViewGroup) ((ViewGroup) book.findViewById(R.id.tl_category)).getChildAt(0);
        assertTrue(Wait.until(() -> strip.getChildCount() == 3));
        assertTrue(find(strip, "每日早盘") != null && find(strip, "Excel函数") != null);
        waitText(book, "快捷键秘籍");
        // Tapping the second category replaces the list with that category's articles.
        strip.getChildAt(1).performClick();
        waitText(book, "每日早盘：条件格式");

        click(main, 8);
        // The lesson tab is only checked for being shown.
        assertTrue(view(main, TabLessonFragment.class).isShown());
    }

    @Test
    public void resourceScreenShowsTheGuestOrTheUsersFormAndClosesOnAFailedLoad() throws Exception {
        MainTabActivity main = tab(0);
        // The screen opens for a guest, who sees the price text in place of a link.
        ResourceActivity.open(main, "302");
        ResourceActivity guest = next(main, ResourceActivity.class);
        assertTrue(Wait.until(() -> "年终总结模板".equals(text(guest, R.id.tv_title))));
        assertEquals("30 页扁平风年终总结模板", text(guest, R.id.tv_description));
        assertEquals("需要10学习币解锁", text(guest, R.id.tv_download_url));

        // the price unlocks it with coins: a guest is sent to log in, too few coins give the service's message
        guest.findViewById(R.id.tv_download_url).performClick();
        // started(…, LoginActivity.class) expects that the guest's tap started the login screen.
        started(guest, LoginActivity.class);
        String phone = login();
        guest.findViewById(R.id.tv_download_url).performClick();
        assertTrue(Wait.until(() -> "学习币不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        // Once the balance equals the 10-coin price, the unlock goes through and the price text
        // becomes the download link.
        server(user(phone), "put", "coin", 10);
        guest.findViewById(R.id.tv_download_url).performClick();
        String link = TestServer.ensureStarted().getBaseUrl() + "/files/r302.pptx";
        assertTrue(Wait.until(() -> link.equals(text(guest, R.id.tv_download_url))));
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // the unlocked resources come as orders, one page at a time
        server(user(phone), "put", "coin", 15);
        ResourceActivity.open(main, "303");
        ResourceActivity second = next(main, ResourceActivity.class);
        assertTrue(Wait.until(() -> "需要15学习币解锁".equals(text(second, R.id.tv_download_url))));
        second.findViewById(R.id.tv_download_url).performClick();
        assertTrue(Wait.until(() -> !text(second, R.id.tv_download_url).startsWith("需要")));
        List<?>[] page = {null};
        // The order query returns a one-element list, and its order is for resource 303.
        AppContext.get(MQApplication.$).getResourceService().loadResourceOrders(2, 1, r -> page[0] = r.getData(List.class));
        assertTrue(Wait.until(() -> page[0] != null));
        assertEquals(1, page[0].size());
        assertEquals("303", ((ResourceOrderModel) page[0].get(0)).getResourceId());

        // a VIP user has it unlocked and gets the link
        server(user(login()), "put", "vip_until", Long.MAX_VALUE);
        ResourceActivity.open(main, "302");
        ResourceActivity vip = next(main, ResourceActivity.class);
        assertTrue(Wait.until(() -> link.equals(text(vip, R.id.tv_download_url))));

        ResourceActivity.open(main, "999999");
        ResourceActivity failed = next(main, ResourceActivity.class);
        // When the id is unknown, the screen toasts the server's message and closes itself.
        assertTrue(Wait.until(failed::isFinishing));
        assertEquals("资源不存在", ShadowToast.getTextOfLatestToast());
    }
}
