/*
 * Full-screen guide screen that fades in, drops the window title, and shows an instruction line
 * plus the launcher name framed by two decoded strings. Any touch closes it, and the parent class
 * also closes it when EventDispatcher sends code 2 or 5.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class NewSetDefaultTextGuideActivity extends NewSettingDefaultBaseActivity {
    private TextView appNameView;
    private TextView selectText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup, including super.onCreate, runs only when the application context exists.
        if (BaseApplication.getAppContext() != null) {
            super.onCreate(savedInstanceState);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before
            // setContentView.
            requestWindowFeature(1);
            setContentView((int) R.layout.set_launcher_default_text_guide);
            makeFullScreen();
            initViews();
        }

        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (hashSet.isEmpty()) {

            return;
        }
        hashSet.add(StringLookup.decode(""));

    }

    private void initViews() {
        HashSet hashSet = new HashSet();
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (!hashSet.isEmpty()) {
            hashSet.add(StringLookup.decode(""));
            this.selectText = (TextView) findViewById(R.id.txt_select);
            ImageView iConView = (ImageView) findViewById(R.id.img_icon);
            Resources res = getResources();
            // The format argument is an empty string, so the placeholder in the resource text is
            // filled with nothing before a decoded substring is stripped out.
            String selectOrder = String.format(res.getString(R.string.wizard_first_select_short), "");
            String selectOrder2 = selectOrder.replace(StringLookup.decode(""), "");
            this.selectText.setText(selectOrder2);
            this.appNameView = (TextView) findViewById(R.id.txt_app_name);
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            sb.append(getResources().getString(R.string.sy_launcher_name));
            sb.append(StringLookup.decode(""));
            this.appNameView.setText(sb.toString());
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }

    }

    private void makeFullScreen() {
        // -1 is MATCH_PARENT for width and height, which stretches the window over the whole
        // screen.
        getWindow().setLayout(-1, -1 );
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The first touch event of any kind closes the screen and is reported as consumed.
        finish();
        return true;
    }

}
