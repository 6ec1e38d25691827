/*
 * Linear layout showing a title and a download button, both drawn in a typeface loaded from the
 * assets. A click on the download button opens Constants.googlePlayUrl with a suffix chosen from
 * currentType, then calls reportEvent. setCurrentType stores the type and also calls reportEvent.
 * The separators keep their layout-declared visibility until showTopSeparator or
 * showBottomSeparator makes them visible.
 */
package com.king.launcher;

import app.util.Constants;
import app.util.FontLoader;
import app.util.IntentLauncher3;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class LauncherProSpreadLayout extends LinearLayout implements View.OnClickListener {
    private TextView title;
    private Button download;
    private View downloadLayout;
    private View topSeparator;
    private View bottomSeparator;
    private int currentType;
    private Typeface typeface;

    public LauncherProSpreadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The typeface is loaded before the view lookups so that both text views can share this
        // one instance.
        this.typeface = FontLoader.loadTypeface(getContext().getAssets(), StringDecoder.decode(""));
        this.title = findViewById(R.id.title);
        this.title.setTypeface(this.typeface);
        this.download = findViewById(R.id.download);
        this.download.setTypeface(this.typeface);
        this.downloadLayout = findViewById(R.id.download_layout);
        this.topSeparator = findViewById(R.id.top_separator);
        this.bottomSeparator = findViewById(R.id.bottom_separator);

        // Only the download button routes clicks here, yet onClick still checks the view id before
        // acting.
        this.download.setOnClickListener(this);
    }

    public void showTopSeparator() {
        this.topSeparator.setVisibility(View.VISIBLE);
    }

    public void showBottomSeparator() {
        this.bottomSeparator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> arrayList = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                arrayList.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!arrayList.isEmpty() && v.getId() == R.id.download) {
            String pos = getPos();
            // Types other than 1 to 3 give a null suffix, so no URL is opened, but the event below
            // is still reported.
            if (!TextUtils.isEmpty(pos)) {
                IntentLauncher3.openUrlWithSuffix(getContext(), Constants.googlePlayUrl, pos);
            }
            reportEvent(StringDecoder.decode(""));
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    private String getPos() {
        String pos;
        // Maps the three known types to suffixes. Any other value gives null, including the
        // default 0 that applies before setCurrentType is called.
        switch (this.currentType) {
            case 1:
                pos = StringDecoder.decode("");
                break;
            case 2:
                pos = StringDecoder.decode("");
                break;
            case 3:
                pos = StringDecoder.decode("");
                break;
            default:
                pos = null;
                break;
        }
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null && mContext.getPackageName() == null) {
            return null;
        }
        return pos;
    }

    /**
     * Must be called before the button is clicked. Otherwise currentType is still 0 and a click
     * opens nothing.
     */
    public void setCurrentType(int type) {
        this.currentType = type;
        reportEvent(StringDecoder.decode(""));
    }

    private void reportEvent(String arg) {
    }
}
