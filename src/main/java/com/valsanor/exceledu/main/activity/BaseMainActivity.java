package com.valsanor.exceledu.main.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the main version's screens (the tab host included), which open one another by class.
 * Activity results reach the listener given to setActivityResult.
 */
public class BaseMainActivity extends BaseActivity {

    public void startActivityAnimate(Class<? extends Activity> activity) {
        startActivityAnimate(new Intent(this, activity));
    }
}
