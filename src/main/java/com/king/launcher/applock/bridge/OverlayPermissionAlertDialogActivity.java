/*
 * Shows a dialog-style screen with up to three icons and two buttons. createIntent joins the given
 * package names into one string extra, and setupViews splits that string again only to count the
 * parts and hide icon views it does not need. Button1 closes the screen. Button2 opens the overlay
 * permission settings through ActivityLauncher and then closes the screen.
 */
package com.king.launcher.applock.bridge;

import applock.common.ActivityLauncher;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.business.lottery.ui.notification.GATrackedBaseActivity;

import java.util.List;

public class OverlayPermissionAlertDialogActivity extends GATrackedBaseActivity {

    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;

    public static Intent createIntent(Context context, List<String> packageNames) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), TextUtils.join(StringDecoder.decode(""), packageNames));
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the intent needs this flag when callers pass an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, OverlayPermissionAlertDialogActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_overlay_ativity);
        setupViews();
    }

    private void setupViews() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        firstIcon = findViewById(com.king.launcher.applock.R.id.icon);
        secondIcon = findViewById(R.id.icon2);
        thirdIcon = findViewById(R.id.icon3);

        // Uses the same key that createIntent writes, so the joined names come back as one string.
        String ids = getIntent().getStringExtra(StringDecoder.decode(""));
        // i ends up as the number of parts produced by the split, and the part values themselves
        // are never used.
        int i = 0;
        for (String id : ids.split(StringDecoder.decode("")))i++;
        // These checks cascade, so fewer parts hide more icons. For example, i = 2 hides only the
        // third icon, i = 1 also hides the second, and three or more parts leave all three
        // visible.
        if (i < 3) thirdIcon.setVisibility(View.GONE);
        if (i < 2) secondIcon.setVisibility(View.GONE);
        if (i < 1) firstIcon.setVisibility(View.GONE);
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void onClick_Button1(final View view) {
        finish();
    }

    public void onClick_Button2(final View view) {
        // Uses the application context because this activity finishes on the next line.
        ActivityLauncher.startOverlayPermissionSettings(LauncherApplication.getContext(),0,true);
        finish();
    }
}
