/*
 * A ConstraintLayout that, once inflated, looks up its loading group, its error group and their
 * child views, and draws a bordered rounded background behind the retry text. Both groups end up
 * GONE, so the view shows neither state until other code sets one of them visible. The lookup, the
 * styling and the hiding run only on API level 16 or later, and the package-name log after them
 * runs on every level.
 */
package com.king.launcher.customui.loading;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class LoadingView extends ConstraintLayout {

    private Group loadingGroup, errorGroup;
    private LoadingHorseView horseView;
    private ImageView errorIcon;
    private TextView errorTipText, retryText;
    private boolean errorShown = false;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        if (Build.VERSION.SDK_INT >= 16) {
            // On API levels below 16 even super.onFinishInflate is skipped, and the child fields
            // stay null.
            super.onFinishInflate();

            // The casts throw ClassCastException if the layout gives these ids to views of other
            // types.
            loadingGroup = (Group)findViewById(R.id.g_loading);
            errorGroup = (Group)findViewById(R.id.g_loaded_error);

            horseView = (LoadingHorseView)findViewById(R.id.tv_loading_animator);
            errorIcon = (ImageView)findViewById(R.id.iv_loaded_icon_error);
            errorTipText = (TextView)findViewById(R.id.tv_loaded_tip_error);
            retryText = (TextView)findViewById(R.id.tv_retry);
            GradientDrawable shape = new GradientDrawable();
            // Sizes scale with density: at density 2.75 the corner radius is 5.5 px and the stroke
            // is (int) 2.75 = 2 px wide.
            shape.setCornerRadius(2 * getResources().getDisplayMetrics().density);
            shape.setShape(GradientDrawable.RECTANGLE);
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a color
            // it can parse.
            shape.setStroke((int)getResources().getDisplayMetrics().density, Color.parseColor(StringLookup.decode("")));
            retryText.setTextColor(Color.parseColor(StringLookup.decode("")));
            retryText.setBackgroundDrawable(shape);

            // Both states start hidden, and neither group is shown again anywhere in this class.
            loadingGroup.setVisibility(GONE);
            errorGroup.setVisibility(GONE);
        }
        Context ctx = BaseApplication.getAppContext();
        if(ctx != null){
            AppLog2.infoDefault(ctx.getPackageName());
        }
    }
}
