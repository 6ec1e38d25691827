/*
 * Starts the junk-clean screen from the application context with source code 5, then finishes the
 * host; the context that ResultPage passes in must be an Activity for that cast.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.king.launcher.LauncherApplication;

/**
 * Click listener for the "Junk Clean" card on the result page.
 */
class JunkCleanClickListener implements View.OnClickListener {
    final ResultPage resultPage;
    final Context context;

    JunkCleanClickListener(ResultPage resultPage, Context context) {
        this.resultPage = resultPage;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        JunkCleanActivity.companion.start(LauncherApplication.getInstance(), 5);
        ((Activity) context).finish();
    }
}
