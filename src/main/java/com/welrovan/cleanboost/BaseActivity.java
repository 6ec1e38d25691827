package com.welrovan.cleanboost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.StatusBarTinter;

/**
 * Base of the clean and boost screens: onCreate reads the intent (checkIntent), sets the layout that
 * getLayoutId names and then lets the screen bind its views (initViews). The status bar is tinted
 * as wrapDelegate sets it up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapDelegate(new StatusBarTinter(this)).apply();
        checkIntent(getIntent());
        Integer layoutId = getLayoutId();
        if (layoutId != null) {
            setContentView(layoutId);
        }
        initViews();
    }

    public void checkIntent(Intent intent) {
    }

    public abstract Integer getLayoutId();

    public abstract void initViews();

    public View findCachedView(int id) {
        return findViewById(id);
    }

    public StatusBarTinter wrapDelegate(StatusBarTinter delegate) {
        return delegate;
    }

    public boolean isRedirectRequired() {
        return false;
    }

    public boolean wasFinished() {
        return isFinishing();
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Whether the screen closes with the forward transition; screens close backwards unless they say so. */
    public boolean isForwardTransition() {
        return false;
    }
}
