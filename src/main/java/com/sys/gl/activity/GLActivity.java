/*
 * Uses a view supplied by OverlayHolder as the whole screen and forwards lifecycle and key events
 * to that holder.
 */
package com.sys.gl.activity;

import app.util.OverlayHolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sys.gl.view.GLView;

public class GLActivity extends Activity {

    private GLView glView;
    private OverlayHolder controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder must exist before onStart, onStop and onKeyDown run, since each of them
        // dereferences it.
        controller = OverlayHolder.create(getApplicationContext(), false);
        setContentView(controller.getView());
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the reference is cleared and before the superclass tears the
        // activity down.
        controller.detachView(glView);
        glView = null;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.onStart(this);
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        super.onKeyDown(keyCode, event);
        controller.onKeyDown(keyCode);
        // Returns true whatever the superclass returns, so every key press is reported as handled.
        return true;
    }
}
