/*
 * Startup screen that lets WelcomeModel choose the next screen and then moves to the home, login
 * or guide screen through one of the IWelcomeView callbacks. Each callback goes through step,
 * which starts the target, finishes this screen and ignores any later request.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.iview.IWelcomeView;
import com.jalmetec.mycommunity.model.WelcomeModel;

/**
 * 启动页：自动登录，进入首页、登录页或首次使用的引导页
 */
public class WelcomeActivity extends Activity implements IWelcomeView {

    private WelcomeModel model;
    /**
     * The model can ask for a step twice (a failed request and then the timer), so only the first
     * one is taken.
     */
    private boolean stepped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        model = new WelcomeModel(this);
        model.initWelcome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancelCountDown();
    }

    private void step(Class<? extends Activity> target) {
        // isFinishing also stops a step that is requested after the screen has already begun to
        // close.
        if (stepped || isFinishing()) {
            return;
        }
        stepped = true;
        startActivity(new Intent(this, target));
        finish();
    }

    @Override
    public void stepHomeView() {
        step(HomePageNewActivity.class);
    }

    @Override
    public void stepLoginView() {
        step(LoginActivity.class);
    }

    @Override
    public void stepGuideView() {
        step(GuideActivity.class);
    }
}
