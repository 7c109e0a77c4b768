/*
 * Plays a model's video in an embedded player, with a lock overlay. onInit configures the player
 * and applies any model stored earlier through setArticle, and later setArticle calls switch
 * models. Visibility callbacks pause and resume playback, and onDestroy releases all videos.
 */
package com.valsanor.exceledu.app.fragment.main;

import android.view.View;

import cn.jzvd.s_2;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.activity.main.VideoActivity;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.app.view.main.MVideoPlayer;

import h7.x_2;

import max.main.b_2;

public class VVideoFragment extends a_2 {

    Element playerMain;
    Element rl_lock;
    /**
     * Holds the last URL that was adopted. setArticle compares it with the new model's URL to
     * choose a branch.
     */
    String videoUrl = null;

    MVideoPlayer videoPlayer;
    x_2 model;

    @Override
    public int onLayout() {
        return R.layout.fragment_v_video;
    }

    @Override
    public void onInit(b_2 mBundle) {
        videoPlayer = playerMain.toView(MVideoPlayer.class);
        videoPlayer.hideTopLayout();
        videoPlayer.hideFullscreenButton();
        videoPlayer.setMainBoxBackgroundColor(max_2.util().d().d("#000000"));
        videoPlayer.setRecyclePlay(true);

        s_2.setVideoImageDisplayType(0);

        setArticle(model, true);

        // A tap calls lock() on the hosting VideoActivity only when a model is set and model.b()
        // is false, which is also the case in which setArticle makes the overlay visible.
        rl_lock.click(clicked -> {
            if (model != null && !model.b()) {
                max_2.getActivity(VideoActivity.class).lock();
            }
        });
    }

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    public void setArticle(x_2 text, boolean setPoster) {
        this.model = text;

        if (text != null && videoPlayer != null) {
            // There are three cases, chosen by the m() checks on the stored URL and the new one.
            // The first adopts the new URL and starts playback. The second adopts it and calls
            // setUp with blank arguments without starting. The last leaves videoUrl unchanged.
            if (max_2.util().m().e(videoUrl) && max_2.util().m().f(model.a())) {
                videoUrl = model.a();

                videoPlayer.setUp(videoUrl, "", 0);
                videoPlayer.startVideo();
            } else if (max_2.util().m().f(videoUrl) && max_2.util().m().e(model.a())) {
                videoUrl = model.a();

                videoPlayer.setUp("", "", 0);
            } else {
                if (max_2.util().m().e(videoUrl)) {
                    videoPlayer.setUp("", "", 0);
                }
            }

            if (setPoster) {
                videoPlayer.getPosterImageView().loadImage(model.getVideoImage());
            }

            if (this.model.b()) {
                rl_lock.visible(View.GONE);
            } else {
                rl_lock.visible(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        s_2.releaseAllVideos();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        s_2.goOnPlayOnPause();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        s_2.goOnPlayOnResume();
    }
}
