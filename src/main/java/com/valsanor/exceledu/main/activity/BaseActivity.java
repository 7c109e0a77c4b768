package com.valsanor.exceledu.main.activity;

import android.content.Intent;
import android.view.View;

import com.valsanor.exceledu.R;
import com.valsanor.exceledu.main.ProElement;

import m.query.activity.MQActivity;
import m.query.main.MQElement;

/**
 * Base of every screen: the screen's layout (onLayout()) sits under the activity's own nav bar,
 * which stays hidden until showNavBar is called. Subclasses override onLayout() and onInit().
 */
public class BaseActivity extends MQActivity {

    NavBar navBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.base_content), true);
        navBar = new NavBar();
    }

    public NavBar getNavBar() {
        return navBar;
    }

    /** Shows the nav bar with the title; with back, a left button that closes the screen. */
    public void showNavBar(String title, boolean back) {
        navBar.bar.visible(View.VISIBLE);
        navBar.title.text(title);
        if (back) {
            showNavBarLeftButton(R.mipmap.nav_icon_back, e -> finish());
        } else {
            navBar.left.visible(View.GONE);
        }
    }

    public void showNavBar(String title) {
        showNavBar(title, false);
    }

    public void showNavBarLeftButton(int icon, MQElement.MQOnClickListener listener) {
        navBar.left.image(icon);
        navBar.left.click(listener);
        navBar.left.visible(View.VISIBLE);
    }

    public void hideNavBar() {
        navBar.bar.visible(View.GONE);
        navBar.shadow.visible(View.GONE);
    }

    public void openLoading() {
        $.openLoading();
    }

    public void closeLoading() {
        $.closeLoading();
    }

    /** The default avatar until the picture at url has loaded (cut to a circle). */
    public void loadAvatar(ProElement avatar, String url) {
        avatar.image(R.mipmap.avatar_default);
        avatar.loadImageFadeIn(url, true);
    }

    /** Starts the screen with a fade, unless an animation type was set through $.activityAnimateType. */
    public void startActivityAnimate(Intent intent) {
        startActivity(intent);
        if (activityAnimateType < 0) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /** The nav bar on top of the screen: a title, a left button, a right text or icon, a shadow line. */
    public class NavBar {
        final MQElement bar = $.element(findViewById(R.id.nav_bar));
        final MQElement left = $.element(findViewById(R.id.nav_left));
        final MQElement title = $.element(findViewById(R.id.nav_title));
        final MQElement rightText = $.element(findViewById(R.id.nav_right_text));
        final MQElement rightIcon = $.element(findViewById(R.id.nav_right_icon));
        final MQElement shadow = $.element(findViewById(R.id.nav_shadow));

        public void setRightText(String text) {
            rightText.text(text);
            rightText.visible(View.VISIBLE);
        }

        public void setRightTextClickListener(MQElement.MQOnClickListener listener) {
            rightText.click(listener);
        }

        /** 0 removes the icon. */
        public void setRightIcon(int icon) {
            if (icon == 0) {
                rightIcon.visible(View.GONE);
            } else {
                rightIcon.image(icon);
                rightIcon.visible(View.VISIBLE);
            }
        }

        public void showShadow() {
            shadow.visible(View.VISIBLE);
        }

        public void hideShadow() {
            shadow.visible(View.GONE);
        }
    }
}
