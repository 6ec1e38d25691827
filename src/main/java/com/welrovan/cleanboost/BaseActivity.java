package com.welrovan.cleanboost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the clean and boost screens: onCreate reads the intent (checkIntent), sets the layout that
 * getLayoutId names and then lets the screen bind its views (initViews).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
