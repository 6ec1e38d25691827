package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.cleanboost.R;

import java.util.List;

/**
 * The boost screen's first phase: counts the running apps it found; a moment after the list came it tells the
 * screen the scan is done (ProcessCallback.onClearDone), which starts the boost.
 */
public class ProcessView1 {
    private static final long SCAN_MS = 1500L;

    private final ViewGroup rootView;
    private final ProcessCallback callback;
    private final TextView tvAppNum;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            callback.onClearDone();
        }
    };

    public ProcessView1(Activity activity, ViewGroup rootView, String funcType, int pageSource, ProcessCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_process_1, rootView);
        tvAppNum = (TextView) view.findViewById(R.id.tv_app_num);
    }

    public void setAppList(List<AppInfo2> apps) {
        tvAppNum.setText(String.valueOf(apps.size()));
        handler.removeCallbacks(done);
        handler.postDelayed(done, SCAN_MS);
    }

    public void release() {
        handler.removeCallbacks(done);
        rootView.removeAllViews();
    }
}
