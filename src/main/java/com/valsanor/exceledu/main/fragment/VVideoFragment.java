/*
 * Plays a model's video in an embedded player and shows a lock overlay over it while the model is
 * locked. onInit configures the player once and then applies any model stored earlier. setArticle
 * can also be called later, but it only touches the views once the player exists. videoUrl
 * remembers what is loaded, so the same URL is not set up twice. Playback pauses and resumes with
 * the fragment's visibility, and all players are released on destroy.
 */
package com.valsanor.exceledu.main.fragment;

import android.view.View;

import cn.jzvd.Jzvd;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;
import com.valsanor.exceledu.main.activity.VideoActivity;
import com.valsanor.exceledu.main.widget.MQVideoPlayer;
import com.valsanor.exceledu.model.response.VideoModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class VVideoFragment extends BaseFragment {
    @MQBindElement(R.id.player_main)
    ProElement playerMain;
    @MQBindElement(R.id.rl_lock)
    ProElement rl_lock;

    MQVideoPlayer videoPlayer;

    String videoUrl = null;
    VideoModel model;

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Jzvd.releaseAllVideos();
    }

    @Override
    public void onInit(MQElement element) {
        videoPlayer = playerMain.toView(MQVideoPlayer.class);
        videoPlayer.hideTopLayout();
        videoPlayer.hideFullscreenButton();
        videoPlayer.setMainBoxBackgroundColor($.util().color().parse("#217346"));
        videoPlayer.setLoopPlay(true);
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        setArticle(this.model, true);

        // Tapping the overlay while the model is locked calls lock() on the hosting VideoActivity.
        // With no model, or an unlocked one, the tap does nothing.
        rl_lock.click(view -> {
            if (model != null && !model.isUnLock()) {
                $.getActivity(VideoActivity.class).lock();
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_v_video;
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        Jzvd.goOnPlayOnResume();
    }

    public void setArticle(VideoModel model, boolean reload) {
        this.model = model;

        if (this.model == null || videoPlayer == null)
            return;

        // A video is set up and started when the model brings one other than the one loaded; the
        // same URL again keeps playing.
        if ($.util().str().isNotBlank(this.model.getVideo()) && !this.model.getVideo().equals(videoUrl)) {
            videoUrl = this.model.getVideo();
            videoPlayer.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
            videoPlayer.startVideo();
        } else if ($.util().str().isNotBlank(videoUrl) && $.util().str().isBlank(this.model.getVideo())) {
            videoUrl = this.model.getVideo();
            videoPlayer.setUp("", "", Jzvd.SCREEN_NORMAL);
        } else if ($.util().str().isBlank(videoUrl)) {
            videoPlayer.setUp("", "", Jzvd.SCREEN_NORMAL);
        }

        // The thumbnail is loaded only when the caller asks for it, and onInit always passes true.
        if (reload) {
            $.element(videoPlayer.thumbImageView)
                    .loadImage(this.model.getVideoImage());
        }

        if (this.model.isUnLock()) {
            rl_lock.visible(View.GONE);
        } else {
            rl_lock.visible(View.VISIBLE);
        }
    }
}
