/*
 * Video player view that keeps the library's standard player behaviour and only swaps in the app's
 * own layout resource.
 */
package com.valsanor.exceledu.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valsanor.exceledu.R;

public class YPPlayer extends StandardGSYVideoPlayer {

    public YPPlayer(Context context) {
        super(context);
    }

    public YPPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YPPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_yp_player;
    }
}
