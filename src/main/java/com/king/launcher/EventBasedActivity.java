/*
 * Activity base that passes incoming events and Handler messages to hooks that subclasses
 * override. The activity registers itself in CacheManager under one key. It is added in onCreate.
 * When autoRegister is set, it is removed in onPause and added again in onResume. onDestroy
 * removes it whatever autoRegister holds. onEvent sends handleEvent through runOnUiThread, so
 * subclasses handle events on the UI thread. messageHandler drops every message while
 * messagesEnabled is false, and otherwise offers each one to interceptMessage first.
 */
package com.king.launcher;

import app.util.Event;
import app.util.EventListener3;
import app.util.CacheManager;
import app.util.StringLookup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.king.common.widget.BaseInputFixActivity;

public class EventBasedActivity extends BaseInputFixActivity implements EventListener3 {

    boolean autoRegister = true;
    boolean messagesEnabled = true;

    /**
     * new Handler() with no Looper argument binds to the Looper of the thread that builds the
     * activity.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (messagesEnabled) {
                // When interceptMessage returns true, the message is consumed. Otherwise the
                // default Handler.handleMessage runs, and it does nothing.
                if (!interceptMessage(message)) {
                    super.handleMessage(message);
                }
            }
        }
    };

    @Override
    public void onEvent(final Event event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleEvent(event);
            }
        });
    }

    protected void handleEvent(Event event) {
        // override for custom handling
    }

    protected boolean interceptMessage(Message msg) {
        // override and return true to consume the message
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs even when autoRegister is false, so an activity that turns autoRegister off
        // still receives events until onDestroy removes it.
        CacheManager.getInstance().put(StringLookup.decode("TVE="), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoRegister) {
            CacheManager.getInstance().remove(StringLookup.decode("TVE="), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (autoRegister) {
            CacheManager.getInstance().put(StringLookup.decode("TVE="), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().remove(StringLookup.decode("TVE="), this);
    }

    /** Takes the listener off the events, as onPause and onDestroy do for the activity itself. */
    protected void unregisterFrom(EventListener3 listener) {
        CacheManager.getInstance().remove(StringLookup.decode("TVE="), listener);
    }

    /**
     * Only later onPause and onResume calls read this flag. Adding the activity in onCreate and
     * removing it in onDestroy ignore it.
     */
    protected void setAutoRegister(boolean enabled) {
        autoRegister = enabled;
    }
}
