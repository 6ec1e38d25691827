/*
 * Guide panel that inflates its layout into itself on construction and fills in the texts. It
 * places a decoded prefix before the instruction line, sets the application name between two
 * decoded strings, and fills in the tap-default step label.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class SetDefaultGuideForXiaomiAboveMiui10 extends FrameLayout {
    public SetDefaultGuideForXiaomiAboveMiui10(Context context, AttributeSet attributeSet) {
        // Delegates with default style attribute 0, so both constructors end in initViews.
        this(context, attributeSet, 0);
    }

    public SetDefaultGuideForXiaomiAboveMiui10(Context context, AttributeSet attributeSet, int indcde) {
        super(context, attributeSet, indcde);
        initViews();
    }

    private void initViews() {
        AppLog2.debug(StringLookup
                .decode(""), StringLookup
                .decode(""));
        // Passing this as the root attaches the inflated views, which is why findViewById below
        // finds them.
        View.inflate(getContext(), R.layout.set_launcher_default_text_guide_miui10, this);
        TextView tvSelectFirst = (TextView) findViewById(R.id.txt_select);
        Resources res = getResources();
        // The empty format argument leaves the placeholder blank, and then a decoded substring is
        // removed and a decoded prefix is added.
        String selectOrder = String.format(res.getString(R.string.wizard_first_select_short), "");
        tvSelectFirst.setText(new StringBuffer().append(StringLookup
                .decode("")).append(selectOrder.replace(StringLookup
                .decode(""), "")).toString());
        ImageView imgIcon = (ImageView) findViewById(R.id.img_icon);
        TextView appNameText = (TextView) findViewById(R.id.txt_app_name);
        StringBuilder appNameStr = new StringBuilder();
        appNameStr.append(StringLookup
                .decode(""));
        // The name comes from R.string.application_name and sits between the two decoded strings
        // appended around it.
        appNameStr.append(getResources().getString(R.string.application_name));
        appNameStr.append(StringLookup
                .decode(""));
        appNameText.setText(appNameStr.toString());

        ((TextView) findViewById(R.id.txt_step_one)).setText(R.string.tap_default_launcher);

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null
                || appContext.getPackageName() == null) {

        }
    }
}
