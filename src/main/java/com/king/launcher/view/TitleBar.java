/*
 * Title bar that inflates its own layout into itself and passes back-button clicks to an optional
 * BackListener. The title is also kept in a field, so setTitle can be called safely even when the
 * layout was not inflated.
 */
package com.king.launcher.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    public interface BackListener {
        void onBack();
    }

    private BackListener backListener;

    private TextView titleView;

    private String title = null;
    private ImageView iconImage;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Without an application context nothing is inflated, and titleView and iconImage stay
        // null.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.knew_title, this);
            this.titleView = (TextView) findViewById(R.id.text_title);
            if (null != title) {
                this.titleView.setText(title);
            }

            findViewById(R.id.btn_back).setOnClickListener(this);
            this.iconImage = (ImageView) findViewById(R.id.icon_img);
        }

        int j = 0;
        for (int i = 0; i <= 5; i++) {
            if (j / 2 == 0) {
                j--;
            } else {
                j++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; with no BackListener set, the click is ignored.
        if (v.getId() == R.id.btn_back) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
    }

    /**
     * Resolves the string resource and delegates to setTitle(String).
     */
    public void setTitle(int resId) {
        String customed = getContext().getString(resId);
        setTitle(customed);
    }

    public void setTitle(String title) {
        this.title = title;
        // The null check handles a bar whose layout was never inflated.
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Requires the inflated layout; iconImage is null when setupViews skipped inflation.
     */
    public void setIconImgVisibility(int visibility) {
        this.iconImage.setVisibility(visibility);
    }

    public void setOnBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
