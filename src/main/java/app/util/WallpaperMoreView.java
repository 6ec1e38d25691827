/*
 * A vertical LinearLayout that inflates a layout with a single button and builds a URL by filling
 * a template with the screen width, the screen height and a keyword. Clicking that button opens
 * WebViewActivity with the URL, the keyword and fixed extras, then reports the click under
 * sourceId through StatsReporter. Every click also writes a few fixed log lines.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class WallpaperMoreView extends LinearLayout implements View.OnClickListener {
    /**
     * Static template shared by all instances; buildUrl copies it into url with placeholders
     * replaced.
     */
    private static String urlTemplate = StringDecoder.decode("");
    private Context context;

    private int paddingPx = 0;

    private String keyword;
    /**
     * Stays empty unless initView reaches buildUrl.
     */
    private String url = "";
    private int sourceId = -1;

    public WallpaperMoreView(Context context, String keyword, int sourceId) {
        super(context);
        this.context = context;
        this.keyword = keyword;
        this.sourceId = sourceId;
        this.paddingPx = DensityUtils.dpToPx(context, 10.0F);
        // Runs last so that buildUrl sees the keyword already set.
        this.initView();
    }

    @Override
    public void onClick(View v) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int id = v.getId();
        // Only the more button opens the activity; clicks on other views still reach the logging
        // below.
        if (id == R.id.bt_wallpaper_reachmore) {
            Intent listActivityIntent = new Intent(this.context, WebViewActivity.class);
            listActivityIntent.putExtra(StringDecoder.decode(""), this.url);
            listActivityIntent.putExtra(StringDecoder.decode(""), false);
            listActivityIntent.putExtra(StringDecoder.decode(""), this.keyword);
            listActivityIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            this.context.startActivity(listActivityIntent);
            // Reported after startActivity has been called, under the sourceId given to the
            // constructor.
            StatsReporter.report(this.sourceId, StringDecoder.decode(""));
        }
        try {
            ArrayList some = new ArrayList<String>(9);
            some.add(StringDecoder.decode(""));
            some.add(StringDecoder.decode(""));
            some.add(StringDecoder.decode(""));
            int total = some.size();
            if (total == 0) {
                return;
            }
            for (int i = 0; i < total; ++i) {
                AppLog2.infoDefault("" + some.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        Context appContext = BaseApplication.getAppContext();
        // The layout is built when there is no application context or when its package name is
        // non-null.
        if(appContext == null || appContext.getPackageName() != null) {
            this.setOrientation(LinearLayout.VERTICAL);
            // Inflated without a parent, so layout parameters on the layout's root are not applied
            // and addView uses defaults.
            View theView = LayoutInflater.from(this.getContext()).inflate(R.layout.wallpaper_search_more_view, null);
            ((Button) theView.findViewById(R.id.bt_wallpaper_reachmore)).setOnClickListener(this);
            this.addView(theView);
            this.buildUrl();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Builds the URL opened by the more button from the template
    private void buildUrl() {
        // replaceAll treats each pattern as a regular expression and treats $ and backslash in the
        // replacement text specially. A keyword containing those characters is read as a group
        // reference or an escape, and a null keyword throws.
        this.url = urlTemplate.replaceAll(StringDecoder.decode(""), "" + PathResolver.getScreenWidth())
                .replaceAll(StringDecoder.decode(""), "" + PathResolver.getScreenHeight())
                .replaceAll(StringDecoder.decode(""), this.keyword);

        // Logs the finished URL.
        Logger7.track(StringDecoder.decode(""),
                StringDecoder.decode("") + this.url);
    }

}
