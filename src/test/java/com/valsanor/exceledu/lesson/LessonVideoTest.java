/*
 * Robolectric tests drive the lesson player, the video screen, the play history list and the
 * server and local collection screens against the test server. They reuse the row, login, toast
 * and view helpers from CreatorTest. Each test seeds or edits server rows, opens a screen with an
 * intent built by item, then waits for the asynchronous load before it checks views, toasts,
 * stored play history or the next started activity. Steps that need an account call login first,
 * and guests are expected to be sent to LoginActivity.
 */
package com.valsanor.exceledu.lesson;

import static com.valsanor.exceledu.creator.CreatorTest.SEQ;
import static com.valsanor.exceledu.creator.CreatorTest.addRow;
import static com.valsanor.exceledu.creator.CreatorTest.follow;
import static com.valsanor.exceledu.creator.CreatorTest.login;
import static com.valsanor.exceledu.creator.CreatorTest.open;
import static com.valsanor.exceledu.creator.CreatorTest.row;
import static com.valsanor.exceledu.creator.CreatorTest.rows;
import static com.valsanor.exceledu.creator.CreatorTest.serverRow;
import static com.valsanor.exceledu.creator.CreatorTest.text;
import static com.valsanor.exceledu.creator.CreatorTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valsanor.exceledu.AppTestRunner;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.Wait;
import com.valsanor.exceledu.main.activity.ArticleDetailActivity;
import com.valsanor.exceledu.main.activity.CollectionActivity;
import com.valsanor.exceledu.main.activity.LessonPlayHistoryActivity;
import com.valsanor.exceledu.main.activity.LessonPlayerActivity;
import com.valsanor.exceledu.main.activity.LocalCollectionActivity;
import com.valsanor.exceledu.main.activity.LoginActivity;
import com.valsanor.exceledu.main.activity.VideoActivity;
import com.valsanor.exceledu.main.widget.MQVideoPlayer;
import com.valsanor.exceledu.model.realm.LessonPlayHistoryModel;
import com.valsanor.exceledu.model.response.ArticleModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jzvd.Jzvd;
import m.query.application.MQApplication;

/** The lesson player, the video screen, the play history and the collections. */
@RunWith(AppTestRunner.class)
public class LessonVideoTest {

    /**
     * Builds an explicit intent for the screen with the item id in the "id" extra, which the
     * player and video screens load from. The id is a string even when it is numeric, such as
     * "102".
     */
    static Intent item(Class<?> screen, String id) {
        return new Intent(MQApplication.$.getContext(), screen).putExtra("id", id);
    }

    /**
     * Looks the id up from the activity's whole decor view, so views outside the content layout,
     * such as the nav bar title, are found too.
     */
    static String shown(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so call this once per
     * expected redirect. A second call for the same click would see no intent.
     */
    static void sentToLogin(Activity a) {
        waitToast("您还没有登录，请先去登录账号！");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLessonShowsItsCacheFirstPlaysAndGoesIntoTheHistory() throws Exception {
        // Prefixing "7" to the shared sequence gives this run its own lesson id, distinct from the
        // fixed ids 102 and 202 used below.
        String id = "7" + SEQ.incrementAndGet();
        // With a coin price of 0 the lesson is expected to open unlocked: the lock overlay is
        // hidden, the player is preparing the seeded file, and the lesson enters the play history.
        addRow("lessons", "{\"id\":" + id + ",\"title\":\"缓存课程\",\"video\":\"/files/c.mp4\",\"coin\":0}");
        LessonPlayerActivity lesson = open(LessonPlayerActivity.class, item(LessonPlayerActivity.class, id));
        // The title arrives asynchronously, so the test waits for it before reading the player's
        // state.
        assertTrue(Wait.until(() -> "缓存课程".equals(shown(lesson, R.id.tv_title))));
        MQVideoPlayer player = lesson.findViewById(R.id.player_main);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/files/c.mp4"));
        // STATE_PREPARING shows that playback was started with the lesson's url, not just that the
        // url was set.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(View.GONE, lesson.findViewById(R.id.rl_lock).getVisibility());
        assertEquals("缓存课程", LessonPlayHistoryModel.get().get(0).getTitle());

        // the cached copy shows, and stays when the network no longer has the lesson
        serverRow("lessons", "id", id, "id", "gone");
        // The server row now has the id "gone", so the network lookup for the numeric id fails
        // while the copy cached by the first open is still shown.
        LessonPlayerActivity again = open(LessonPlayerActivity.class, item(LessonPlayerActivity.class, id));
        waitToast("课程不存在");
        assertEquals("缓存课程", shown(again, R.id.tv_title));
        assertFalse(again.isFinishing());
        // Opening the same lesson a second time leaves the history at one entry, so a repeated
        // play is not added twice.
        assertEquals(1, LessonPlayHistoryModel.get().size());
        // asked without its cache, only the network's answer comes
        Boolean[] first = {null};
        // The array keeps only the first callback result and ignores later calls. With the cache
        // flag false no cached success comes first, so the first result is the failed network
        // answer.
        AppContext.get(MQApplication.$).getLessonService().loadLesson(id, false, r -> first[0] = first[0] != null ? first[0] : r.isSuccess());
        assertTrue(Wait.until(() -> first[0] != null));
        assertFalse(first[0]);

        // The history screen lists the single entry. Clicking it must start the player for the
        // same id string.
        LessonPlayHistoryActivity history = open(LessonPlayHistoryActivity.class, new Intent());
        assertEquals(1, rows(history));
        assertEquals("缓存课程", text(row(history, 0), R.id.tv_title));
        row(history, 0).performClick();
        assertEquals(id, follow(history, LessonPlayerActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void aLockedLessonSendsAGuestToLoginAndReloadsAfterIt() {
        // Built through a controller rather than open, so the test can pause and resume the screen
        // around the login.
        ActivityController<LessonPlayerActivity> c = Robolectric.buildActivity(LessonPlayerActivity.class,
                item(LessonPlayerActivity.class, "102")).setup();
        LessonPlayerActivity lesson = c.get();
        // Lesson 102 comes from the server's own data. Its lock text states the coin price, and
        // the wait covers the asynchronous load.
        assertTrue(Wait.until(() -> "点击使用20学习币解锁".equals(shown(lesson, R.id.tv_lock))));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.rl_lock).getVisibility());
        // A locked lesson is not recorded in the play history.
        assertEquals(0, LessonPlayHistoryModel.get().size());

        lesson.findViewById(R.id.rl_lock).performClick();
        sentToLogin(lesson);
        // While the screen is paused, an account logs in and its vip_until is set to
        // Long.MAX_VALUE. On resume the screen must reload the lesson, and the lock then
        // disappears without any coins being spent.
        c.pause();
        serverRow("users", "mobile", login(), "vip_until", Long.MAX_VALUE);
        c.resume();
        assertTrue(Wait.until(() -> lesson.findViewById(R.id.rl_lock).getVisibility() == View.GONE));
        // Once unlocked, the lesson is recorded in the history with the title from the server.
        assertEquals("图表进阶", LessonPlayHistoryModel.get().get(0).getTitle());
    }

    @Test
    public void aLockedVideoIsUnlockedWithCoinsAndShared() {
        // Video 202 is server data. The nav title is awaited because the screen fills in
        // asynchronously.
        VideoActivity video = open(VideoActivity.class, item(VideoActivity.class, "202"));
        assertTrue(Wait.until(() -> "宏入门".equals(shown(video, R.id.nav_title))));
        View lock = video.findViewById(R.id.rl_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // locked, the video comes without its file
        MQVideoPlayer player = video.findViewById(R.id.player_main);
        // String.valueOf would print "null" for a missing url, so an empty string shows that the
        // data source holds an empty url while the video is locked.
        assertEquals("", String.valueOf(player.jzDataSource.getCurrentUrl()));
        WebView text = video.findViewById(R.id.wv_lesson_detail_content);
        // The lesson text still loads into the WebView while the video is locked.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("开发工具 - 录制宏"));

        // Clicking the lock is tried three times. A guest is sent to login, an account with no
        // coins gets the recharge toast, and after 100 coins are granted the unlock succeeds.
        lock.performClick();
        sentToLogin(video);
        String phone = login();
        lock.performClick();
        waitToast("学习币不足，请先充值");
        serverRow("users", "mobile", phone, "coin", 100);
        lock.performClick();
        waitToast("解锁成功");
        assertTrue(Wait.until(() -> lock.getVisibility() == View.GONE));
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/files/v202.mp4"));
        // The account started the last try with 100 coins and is left with 70, so this unlock cost
        // 30 coins.
        assertTrue(serverRow("users", "mobile", phone, null, null).contains("\"coin\":70"));
        // a new file of the video replaces its cached one
        serverRow("videos", "id", "202", "video", "/files/v202b.mp4");
        // A second screen for the same id waits until the url from the network replaces the cached
        // one.
        MQVideoPlayer again = open(VideoActivity.class, item(VideoActivity.class, "202")).findViewById(R.id.player_main);
        assertTrue(Wait.until(() -> String.valueOf(again.jzDataSource.getCurrentUrl()).endsWith("/files/v202b.mp4")));

        // The nav bar's right text is the share action, and sharing is answered with the reward
        // toast.
        video.findViewById(R.id.nav_right_text).performClick();
        waitToast("分享成功，学习币已奉上，请查收！");
    }

    @Test
    public void collectionsAreListedAndRemovedAndLocalOnesListed() {
        // Collecting needs a logged-in account.
        login();
        boolean[] collected = {false};
        // Only the id is filled in, so the collection request is keyed by the article id alone.
        ArticleModel article = ResponseApiModel.GSON.fromJson("{\"id\":\"11\"}", ArticleModel.class);
        AppContext.get(MQApplication.$).getCollectionService().collect(article, r -> collected[0] = r.isSuccess());
        assertTrue(Wait.until(() -> collected[0]));

        CollectionActivity collections = open(CollectionActivity.class, new Intent());
        // The row title comes from the server's article 11, not from the model sent when
        // collecting.
        assertTrue(Wait.until(() -> rows(collections) == 1));
        assertEquals("VLOOKUP 查找入门", text(row(collections, 0), R.id.tv_title));
        row(collections, 0).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(collections).getNextStartedActivity().getComponent().getClassName());
        // The row's own remove button cancels the collection. After the toast the list is empty
        // without reopening the screen.
        row(collections, 0).findViewById(R.id.tv_remove).performClick();
        waitToast("已取消收藏");
        assertEquals(0, rows(collections));

        // The local list is read from the "realm_collection" property as a JSON array, so it is
        // written before the screen opens.
        MQApplication.$.prop("realm_collection", "[{\"id\":\"12\",\"title\":\"本机收藏的课程\"}]");
        LocalCollectionActivity local = open(LocalCollectionActivity.class, new Intent());
        assertEquals("本机收藏的课程", text(row(local, 0), R.id.tv_title));
        row(local, 0).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());
    }
}
