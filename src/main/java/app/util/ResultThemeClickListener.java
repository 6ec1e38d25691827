package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.king.launcher.LauncherApplication;

/**
 * Click listener for the "Theme" card on the result page.
 */
class ResultThemeClickListener implements View.OnClickListener {
    final ResultPage resultPage;
    final Context context;

    ResultThemeClickListener(ResultPage resultPage, Context context) {
        this.resultPage = resultPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Opens the theme store (source "31") in a new task and then finishes the host; context must be an Activity for the cast.
        AppConfig2.openPage(LauncherApplication.getInstance(), "31", "", null, true);
        ((Activity) context).finish();
    }
}
