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
        // Shows a toast and then finishes the host; context must be an Activity for the cast.
        ToastHelper.show(LauncherApplication.getInstance(), "31", "", null, true);
        ((Activity) context).finish();
    }
}
