/*
 * Abstract setup screen that loads two step lists from subclass hooks into StepView widgets and
 * routes taps on each step layout to onStep1Selected or onStep2Selected. onCreate wires the title
 * bar, reads the starting step from the launching intent and registers with the shared
 * EventDispatcher under code 5, and onDestroy removes that registration. Each code-5 message
 * becomes an onStateChanged call, and a back press from the title bar finishes the activity.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.EventDispatcher;
import app.util.Preconditions3;
import app.util.StepItem;
import app.util.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.king.launcher.R;
import com.king.launcher.view.KSettingTitle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MultiStepSetupActivity extends Activity implements
        EventDispatcher.MessageListener, KSettingTitle.BackListener {

    /**
     * The returned list goes straight to the first StepView in onCreate, and getStep2Items feeds
     * the second.
     */
    public abstract List<StepItem> getStep1Items();

    public abstract List<StepItem> getStep2Items();

    public abstract void onStateChanged();

    public abstract void onStep1Selected();

    public abstract void onStep2Selected();

    public Map<Integer, View> viewCache = new LinkedHashMap();

    private int currentStep;

    public final int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The loop adds an entry for i = 0, 2, 4, 6 and 8, so the list holds five items and the
        // check below lets the setup block run.
        ArrayList arrayList = new ArrayList(9);
        for (int i = 0; i < 9; i = i + 1) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }

        if (!arrayList.isEmpty()) {

            // Called before the layout is set, as Activity requires.
            super.onCreate(bundle);

            setContentView(R.layout.activity_multi_step_setup);
            KSettingTitle kSettingTitle = (KSettingTitle) findViewById(R.id.k_title);
            // The layout must contain the title view, or setup stops here with a
            // NullPointerException.
            if (kSettingTitle == null) {
                throw new NullPointerException(StringLookup.decode(""));
            }

            ((KSettingTitle) kSettingTitle).setonBackListener((KSettingTitle.BackListener) this);
            ((KSettingTitle) kSettingTitle).setTitle(R.string.notification_defalut_launcher_desc);

            // The starting step comes from an intent extra and falls back to 0 when the extra is
            // absent.
            this.currentStep = getIntent().getIntExtra(StringLookup.decode(""), 0);

            ((StepView) findViewById(R.id.content_setup_step1)).setSteps(getStep1Items());
            ((StepView) findViewById(R.id.content_setup_step2)).setSteps(getStep2Items());

            // Both listeners pass this activity to static helpers, which null-check it before
            // calling the subclass hook.
            findViewById(R.id.setup_step1_layout).setOnClickListener(view ->
                    onStep1LayoutClick(MultiStepSetupActivity.this, view)
            );

            findViewById(R.id.setup_step2_layout).setOnClickListener(view ->
                    onStep2LayoutClick(MultiStepSetupActivity.this, view)
            );


            // Registration happens only in this branch, and onDestroy removes it, so the listener
            // lives as long as the activity.
            registerEventListener((Context) this);

        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private static final void onStep1LayoutClick(final com.king.launcher.wizard.MultiStepSetupActivity activity, View it) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        activity.onStep1Selected();
    }

    private static final void onStep2LayoutClick(final com.king.launcher.wizard.MultiStepSetupActivity activity, View it) {
        Preconditions3.checkNotNull(activity, StringLookup.decode(""));
        activity.onStep2Selected();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListener((Context) this);
    }

    private final void registerEventListener(Context context) {
        EventDispatcher.getInstance().addListener(5, (EventDispatcher.MessageListener) this);
    }

    private final void unregisterEventListener(Context context) {
        EventDispatcher.getInstance().removeListener(5, (EventDispatcher.MessageListener) this);
    }

    @Override
    public void notify(int what, Object arg1, Object arg2) {
        // Any other message code is ignored.
        if (what == 5) {
            onStateChanged();
        }
    }


}
