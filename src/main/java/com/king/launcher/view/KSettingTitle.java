/*
 * A settings title bar whose title, title size and action label come from KPref XML attributes
 * read in the constructor and applied to child views after inflation. onMeasure re-applies the
 * title and the back-icon flag on every measure, so setTitle and setBackDrawableVisible take
 * effect at the next layout pass. Clicks on the title view are forwarded to the BackListener.
 */
package com.king.launcher.view;

import app.util.AttrReader;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.king.business.sdk.R;

import java.util.HashSet;

public class KSettingTitle extends FrameLayout implements View.OnClickListener {

    private String title = null;
    private String actionText = null;
    private boolean backVisible = true;
    private TextView titleView;
    private int titleSize;
    private Button actionButton;
    private ImageButton actionImageButton;

    public KSettingTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A title size of 0 means the attribute is absent and the layout's size is kept. The
        // TypedArray is recycled once the values are copied out.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.KPref);
        title = mTypedArray.getString(R.styleable.KPref_item_title);
        titleSize = mTypedArray.getInt(R.styleable.KPref_item_title_size, 0);
        actionText = mTypedArray.getString(R.styleable.KPref_item_title_btn);
        mTypedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onFinishInflate();
        actionButton = (Button) findViewById(R.id.action_btn);
        actionImageButton = (ImageButton) findViewById(R.id.action_img_btn);
        titleView = (TextView) findViewById(R.id.title_back);
        AttrReader.apply(getContext(), titleView);
        // The size and back flag are applied here only when a title was given in XML; onMeasure
        // still sets the text either way.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            if (titleSize != 0) {
                // The size is read as sp, so a value of 18 gives 18sp.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
            if (!backVisible) {
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setClickable(false);
            }
        }
        titleView.setOnClickListener(this);
        // The action button is shown only when a label was given; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(actionText)) {
            actionButton.setVisibility(VISIBLE);
            actionButton.setText(actionText);
        }
        // The whole bar reports clicks to onClick, but they are ignored unless the clicked view
        // has the title_back id.
        setOnClickListener(this);
        final HashSet<String> noop = new HashSet<>(5);
        noop.add(StringLookup.decode(""));
        noop.add(StringLookup.decode(""));
        if (noop.isEmpty()) {
            return;
        }
        noop.add(StringLookup.decode(""));
    }

    /**
     * Returns null until onFinishInflate has looked the view up.
     */
    public Button getActionButton() {
        return actionButton;
    }

    public ImageButton getActionImageButton() {
        return actionImageButton;
    }

    /**
     * Only stored; the text appears at the next onMeasure.
     */
    public void setTitle(int resid) {
        title = getContext().getString(resid);
    }

    public void setBackDrawableVisible(boolean visible) {
        backVisible = visible;
    }

    public void setTitle(String title1) {
        // Null is stored as an empty string, so onMeasure never passes null to setText.
        if (title1 == null) {
            title = "";
        } else
            title = title1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long beginTime1 = System.currentTimeMillis();
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + beginTime1);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        titleView.setText(title);
        if (!backVisible) {
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setClickable(false);
        }
        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty("" + System.currentTimeMillis())) {
            return;
        }
    }

    public interface BackListener {
        void onBack();
    }

    private BackListener backListener;

    /**
     * Replaces any earlier listener; passing null turns back clicks into no-ops.
     */
    public void setonBackListener(BackListener listener) {
        backListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (R.id.title_back == v.getId()) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
    }

}
