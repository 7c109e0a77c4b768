package com.valsanor.exceledu.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The app's video player (JiaoZi's standard player): the top bar and the fullscreen button can be
 * hidden, the box behind the video coloured, and a finished video started again.
 */
public class MQVideoPlayer extends JzvdStd {

    boolean hideTop;
    boolean loopPlay;

    public MQVideoPlayer(Context context) {
        super(context);
    }

    public MQVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideTopLayout() {
        hideTop = true;
        topContainer.setVisibility(View.GONE);
    }

    public void hideFullscreenButton() {
        fullscreenButton.setVisibility(View.GONE);
    }

    public void setMainBoxBackgroundColor(int color) {
        getChildAt(0).setBackgroundColor(color);
        thumbImageView.setBackgroundColor(color);
    }

    public void setLoopPlay(boolean loopPlay) {
        this.loopPlay = loopPlay;
    }

    /** The player shows its controls through here on every state change; a hidden top bar stays hidden. */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg,
                                       int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(hideTop ? View.GONE : topCon, bottomCon, startBtn, loadingPro, posterImg,
                bottomPro, retryLayout);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (loopPlay) {
            startVideo();
        }
    }
}
