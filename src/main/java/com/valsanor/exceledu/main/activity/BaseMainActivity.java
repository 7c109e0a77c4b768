package com.valsanor.exceledu.main.activity;

import android.app.Activity;
import android.content.Intent;

import com.valsanor.exceledu.model.response.ResponseApiModel;
import com.valsanor.exceledu.service.AppContext;

/**
 * Base of the main version's screens (the tab host included), which open one another by class.
 * Activity results reach the listener given to setActivityResult.
 */
public class BaseMainActivity extends BaseActivity {

    public void startActivityAnimate(Class<? extends Activity> activity) {
        startActivityAnimate(new Intent(this, activity));
    }

    /**
     * Spends the coins of a lesson, video or resource (the service asks a guest to log in first)
     * and shows the answer; once it is unlocked, reload runs.
     */
    void unlockWithCoins(String id, Runnable reload) {
        AppContext.get($).getInteractionService().deleteComment(id, result -> {
            if (!result.isSuccess()) {
                $.toast(result.getMessage());
                return;
            }
            ResponseApiModel response = result.getData(ResponseApiModel.class);
            $.toast(response.getMessage());
            if (response.isSuccess()) {
                reload.run();
            }
        });
    }
}
