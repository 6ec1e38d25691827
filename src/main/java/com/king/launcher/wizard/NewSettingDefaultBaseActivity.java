/*
 * Base for guide screens that close themselves: onCreate subscribes to EventDispatcher codes 2 and
 * 5, onDestroy unsubscribes, and either code makes notify call finish(). Subclasses that override
 * these lifecycle methods must call through to keep that behaviour.
 */
package com.king.launcher.wizard;

import app.util.EventDispatcher;

import android.os.Bundle;

import com.king.launcher.app.CustomActivity;

public abstract class NewSettingDefaultBaseActivity extends CustomActivity implements EventDispatcher.MessageListener {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventDispatcher.getInstance().addListener(5, this);
        EventDispatcher.getInstance().addListener(2, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeListener(5, this);
        EventDispatcher.getInstance().removeListener(2, this);
    }

    @Override
    public void notify(int what, Object arg1, Object arg2) {
        if (what == 2 || what == 5) {
            finish();
        }
    }
}
