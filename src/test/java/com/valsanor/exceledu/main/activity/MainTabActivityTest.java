/*
 * Robolectric tests drive the launcher MainTabActivity. They check that the home tab loads server
 * lessons, that the tab bar shows each tab's fragment alone with its nav bar title, and that a
 * cached splash slider opens FirstActivity. shows walks the view tree for visible text, and
 * navTitle reads the nav bar title. Tests wait on asynchronous loads through Wait, and use fixed
 * idle periods after fragment switches.
 */
package com.valsanor.exceledu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.common.api.ApiUrls;
import com.valsanor.exceledu.model.response.SliderModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import m.query.application.MQApplication;
import m.query.main.MQUtility;

@RunWith(AppTestRunner.class)
public class MainTabActivityTest {

    /**
     * A depth-first search for a TextView whose text equals the argument exactly. isShown also
     * requires every ancestor to be visible, so text inside hidden tabs never matches.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String navTitle(MainTabActivity activity) {
        return ((TextView) activity.findViewById(R.id.nav_title)).getText().toString();
    }

    @Test
    public void launcherShowsTheHomeTabWithItsLessons() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // Tab 0 is the home tab shown at launch.
        assertTrue(activity.tabs[0].isVisible());
        assertTrue("a recommended lesson from the server", Wait.until(() -> shows(root, "函数入门")));
        assertEquals("首页", navTitle(activity));
    }

    @Test
    public void eachTabOpensItsScreenAndTakesTheNavBarBackWhenShownAgain() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup tabBar = activity.findViewById(R.id.ll_tab_bar);
        // tab -> nav title it sets (null: leaves it) and a view of its layout
        Object[][] expected = {
                {1, "小技巧", R.id.cv_main}, {2, null, R.id.vp_jiqiao_main}, {3, "资源下载", R.id.fl_main},
                {4, "PPT资源", R.id.rv_main}, {5, "PPT模板", R.id.rv_main}, {6, "PPT经验分享", R.id.fl_ppt_main},
                {7, null, R.id.fl_main}, {8, null, 0}, {9, null, R.id.fl_main}};
        // Each row clicks the tab bar child at the row's index, which assumes the bar's children
        // are in the same order as tabs. The 200 ms idle lets the fragment switch finish before
        // the checks.
        for (Object[] tab : expected) {
            int index = (Integer) tab[0];
            tabBar.getChildAt(index).performClick();
            Wait.idleFor(200);
            assertTrue("tab " + index, activity.tabs[index].isVisible());
            // Exactly one fragment may be visible: the clicked one.
            for (int i = 0; i < activity.tabs.length; i++) {
                assertTrue(i == index || !activity.tabs[i].isVisible());
            }
            if (tab[1] != null) {
                assertEquals(tab[1], navTitle(activity));
            }
            // A layout id of 0 marks a tab whose views are not checked, as with tab 8.
            if ((Integer) tab[2] != 0) {
                assertNotNull("tab " + index, activity.tabs[index].getView().findViewById((Integer) tab[2]));
            }
        }
        // the "my" tab hides the nav bar and shows a visitor
        assertEquals(View.GONE, activity.findViewById(R.id.nav_bar).getVisibility());
        // With a guest, the my tab shows the login prompt once its content has loaded.
        assertTrue(Wait.until(() -> shows(activity.tabs[9].getView(), "点击登录/注册")));

        // shown again, a tab sets its nav bar again
        tabBar.getChildAt(4).performClick();
        Wait.idleFor(200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_bar).getVisibility());
        assertEquals("PPT资源", navTitle(activity));

        // a "jiqiao" slider selects the tips tab
        activity.showJiqaio();
        assertTrue(activity.tabs[MainTabActivity.JIQIAO].isVisible());
        assertEquals("小技巧", navTitle(activity));
    }

    @Test
    public void splashShowsTheCachedSplashSliderAndClosesOnSkip() {
        // the first start fetches the splash sliders and caches them
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The property key is the formatted slider-list url. Once it is non-null, the first start
        // has stored the reply.
        String url = MQUtility.instance().str().format(ApiUrls.SLIDER_LIST, 18);
        assertTrue(Wait.until(() -> MQApplication.$.prop(url, String.class) != null));

        // the next start opens the splash with the cached slider
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent[] started = new Intent[1];
        // Started intents are drained until one targets FirstActivity, and any others taken off
        // the queue on the way are dropped.
        assertTrue(Wait.until(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && FirstActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }));
        // The splash receives the whole slider as a serializable "model" extra, and its title must
        // match the cached slider.
        assertEquals("每日一技", ((SliderModel) started[0].getSerializableExtra("model")).getTitle());

        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class, started[0]).setup().get();
        TextView skip = splash.findViewById(R.id.tv_tiaguo);
        assertTrue(splash.findViewById(R.id.main).isShown());
        assertEquals("跳过", skip.getText().toString());
        // Skipping finishes the splash at once.
        skip.performClick();
        assertTrue(splash.isFinishing());
    }
}
