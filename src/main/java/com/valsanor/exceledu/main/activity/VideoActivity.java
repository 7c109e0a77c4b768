package com.valsanor.exceledu.main.activity;

import android.content.Intent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.valsanor.exceledu.R;
import com.valsanor.exceledu.account2.VideoService;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.fragment.VTextFragment;
import com.valsanor.exceledu.main.fragment.VVideoFragment;
import com.valsanor.exceledu.main.widget.tab.header.HeaderTabLayout;
import com.valsanor.exceledu.model.response.VideoModel;
import com.valsanor.exceledu.service.AppContext;
import com.valsanor.exceledu.service.result.Result;
import com.valsanor.exceledu.service.result.callback.ResultCallback;

import java.util.ArrayList;

import m.query.annotation.MQBindElement;
import m.query.widget.tab.MQTabBarLayout;

/**
 * One video (VideoService.loadVideo: the cached copy first, then the network one) in a video tab and
 * a text tab. The video tab's lock overlay calls lock(), which unlocks the video with coins (a guest
 * is sent to log in) and loads it again. The nav's right text shares it.
 */
public class VideoActivity extends BaseMainActivity {

    private static final String KEY_ID = "id";

    @MQBindElement(R.id.tab_bar_video)
    ProElement tab_bar_video;

    VVideoFragment videoFragment;
    VTextFragment textFragment;
    VideoModel model;

    public static void open(BaseActivity $, String id) {
        Intent intent = new Intent($, VideoActivity.class);
        intent.putExtra(KEY_ID, id);
        $.startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void onInit() {
        showNavBar("视频", true);
        getNavBar().setRightText("分享");
        getNavBar().setRightTextClickListener(e -> {
            if (model != null) {
                AppContext.get($).getShareService().shareVideo(model, r -> $.toast(r.getMessage()));
            }
        });

        HeaderTabLayout tabs = tab_bar_video.toView(HeaderTabLayout.class);
        tabs.setBarBackgroundResource(R.color.white);
        tabs.setContentBelow(true);
        videoFragment = new VVideoFragment();
        textFragment = new VTextFragment();
        ArrayList<CustomTabEntity> items = new ArrayList<>();
        items.add(new MQTabBarLayout.MQTabBarItem("视频", 0, 0, videoFragment));
        items.add(new MQTabBarLayout.MQTabBarItem("图文", 0, 0, textFragment));
        tabs.setItems(getSupportFragmentManager(), items);

        VideoService.create($).loadVideo(getIntent().getStringExtra(KEY_ID), new VideoCallback());
    }

    /** Unlocks the video with coins (the service asks a guest to log in first), then loads it again. */
    public void lock() {
        unlockWithCoins(model.getId(), () -> VideoService.create($).loadVideoWithCache(model.getId(), false, new VideoCallback()));
    }

    /** Each copy of the video goes to both tabs; the first also loads the thumbnail. */
    class VideoCallback implements ResultCallback {
        @Override
        public void onResult(Result result) {
            if (result.isSuccess()) {
                model = result.getData(VideoModel.class);
                showNavBar(model.getTitle(), true);
                videoFragment.setArticle(model, result.isFirst());
                textFragment.setArticle(model);
            } else {
                $.toast(result.getMessage());
                if (model == null) {
                    finish();
                }
            }
        }
    }
}
