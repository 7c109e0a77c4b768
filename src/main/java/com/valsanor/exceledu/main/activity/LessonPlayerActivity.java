package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.view.View;

import cn.jzvd.Jzvd;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.widget.MQVideoPlayer;
import com.valsanor.exceledu.model.realm.LessonPlayHistoryModel;
import com.valsanor.exceledu.model.response.LessonModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import m.query.annotation.MQBindElement;

/**
 * One lesson (LessonPresenter.loadLesson: the cached copy first, then the network one; the guest or the
 * user's form). An unlocked lesson's video plays in the app's player and the play goes into the
 * history; a locked one is unlocked with coins (a guest is sent to log in, and the lesson reloads on
 * the way back).
 */
public class LessonPlayerActivity extends BaseMainActivity {

    private static final String KEY_ID = "id";

    @MQBindElement(R.id.player_main)
    ProElement player_main;
    @MQBindElement(R.id.rl_lock)
    ProElement rl_lock;
    @MQBindElement(R.id.tv_lock)
    ProElement tv_lock;
    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_excerpt)
    ProElement tv_excerpt;

    MQVideoPlayer player;
    LessonModel model;
    String videoUrl;
    boolean resumeReload;

    public static void open(BaseActivity $, String id) {
        Intent intent = new Intent($, LessonPlayerActivity.class);
        intent.putExtra(KEY_ID, id);
        $.startActivityAnimate(intent);
    }

    /** Set when a login is started from here: the lesson reloads when the screen shows again. */
    public void setResumeReload(boolean resumeReload) {
        this.resumeReload = resumeReload;
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_lesson_player;
    }

    @Override
    protected void onInit() {
        showNavBar("课程", true);
        player = player_main.toView(MQVideoPlayer.class);
        player.hideTopLayout();
        player.hideFullscreenButton();
        rl_lock.click(e -> unlock());
        load(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeReload) {
            resumeReload = false;
            load(true);
        }
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    void load(boolean cache) {
        AppContext.get($).getLessonService().loadLesson(getIntent().getStringExtra(KEY_ID), cache, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.isSuccess()) {
                    show(result.getData(LessonModel.class));
                } else {
                    $.toast(result.getMessage());
                    if (model == null) {
                        finish();
                    }
                }
            }
        });
    }

    void show(LessonModel lesson) {
        model = lesson;
        tv_title.text(lesson.getTitle());
        tv_excerpt.text(lesson.getExcerpt());
        $.element(player.thumbImageView).loadImage(lesson.getImage());
        tv_lock.text("点击使用" + lesson.getCoin() + "学习币解锁");
        rl_lock.visible(lesson.isUnLock() ? View.GONE : View.VISIBLE);
        // The video starts once, when the lesson is first seen unlocked; that play is recorded.
        if (lesson.isUnLock() && $.util().str().isNotBlank(lesson.getVideo()) && !lesson.getVideo().equals(videoUrl)) {
            videoUrl = lesson.getVideo();
            player.setUp(videoUrl, lesson.getTitle(), Jzvd.SCREEN_NORMAL);
            player.startVideo();
            LessonPlayHistoryModel.record(lesson);
        }
    }

    /** Spends the lesson's coins (the service asks a guest to log in first), then reloads it. */
    void unlock() {
        unlockWithCoins(model.getId(), () -> load(false));
    }
}
