/*
 * Plays lesson item videos and lets the player step to the next or previous item by delegating to
 * the hosting WeLessonPlayerActivity. onInit configures the player and applies any item stored
 * earlier. Each setLessonItem call then sets up, starts and flags the new video. Visibility
 * callbacks pause and resume playback, and onDestroy releases all videos.
 */
package com.valsanor.exceledu.app.fragment.main;

import cn.jzvd.s_2;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.app.Element;
import com.valsanor.exceledu.app.activity.main.WeLessonPlayerActivity;
import com.valsanor.exceledu.app.fragment.base.a_2;
import com.valsanor.exceledu.app.view.main.MVideoPlayer;

import h7.m_2;

import max.main.b_2;

public class WeLessonVideoFragment extends a_2 {

    Element playerMain;
    String videoUrl = null;

    MVideoPlayer videoPlayer;
    m_2 model;

    @Override
    public int onLayout() {
        return R.layout.fragment_welesson_video;
    }

    @Override
    public void onInit(b_2 mBundle) {
        videoPlayer = playerMain.toView(MVideoPlayer.class);
        videoPlayer.hideTopLayout();
        videoPlayer.hideFullscreenButton();
        videoPlayer.setMainBoxBackgroundColor(max_2.util().d().d("#000000"));
        videoPlayer.setOnSwitchPlayListener(new MVideoPlayer.OnSwitchPlayListener() {
            @Override
            public void onPlayNext() {
                // Next and previous requests are ignored when the fragment is hosted by any other
                // activity.
                if (max_2.getActivity() instanceof WeLessonPlayerActivity) {
                    max_2.getActivity(WeLessonPlayerActivity.class).playNext();
                }
            }

            @Override
            public void onPlayPrevious() {
                if (max_2.getActivity() instanceof WeLessonPlayerActivity) {
                    max_2.getActivity(WeLessonPlayerActivity.class).playPrevious();
                }
            }
        });

        s_2.setVideoImageDisplayType(0);

        setLessonItem(model);
    }

    public void setLessonItem(m_2 lessonItemModel) {
        this.model = lessonItemModel;

        if (lessonItemModel != null && videoPlayer != null) {
            // Unlike VVideoFragment, every non-null item sets up and starts playback of its URL
            // with no comparison against the current one, so the same URL restarts.
            videoUrl = lessonItemModel.d();
            videoPlayer.setUp(videoUrl, "", 0);
            videoPlayer.getPosterImageView().loadImage(lessonItemModel.getVideoImage());
            videoPlayer.startVideo();

            // The next and previous flags are copied from the activity on every switch, so the
            // player's hasNext and hasPrevious state follows the activity's current position.
            if (max_2.getActivity() instanceof WeLessonPlayerActivity) {
                WeLessonPlayerActivity ac = max_2.getActivity(WeLessonPlayerActivity.class);
                videoPlayer.setHasNext(ac.hasNext());
                videoPlayer.setHasPrevious(ac.hasPrevious());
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
