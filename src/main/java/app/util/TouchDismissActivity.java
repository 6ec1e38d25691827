/*
 * Activity that closes itself and dismisses all guides when it is touched or when it resumes a
 * second time. When the intent mode is above 1, it also shows dialog id 1003. onCreate reads the
 * mode and calls scheduleTask, and onDestroy calls cancelTask to dismiss that dialog id.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TouchDismissActivity extends FixBackPressActivity {

	private static final String tag = StringLookup.decode("");

    private int mode = -1;

	boolean resumed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumed = false;
		mode = getIntent().getIntExtra(StringLookup.decode(""), -1);
		scheduleTask(getApplicationContext());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Action codes 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE, so a press or a drag
		// closes the page; the event still goes to the superclass.
		if (event.getAction() == 0 || event.getAction() == 2) {
			Logger7.track(tag, StringLookup.decode(""));
			GuideManager.dismissAll();
			finish();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		boolean logged = false;
		try {
			List<String> _etL = new ArrayList<>(9);
			_etL.add(StringLookup.decode(""));
			_etL.add(StringLookup.decode(""));
			_etL.add(StringLookup.decode(""));
			int size = _etL.size();
			if (size != 0) {
				for (int i = 0; i < size; i++) {
					AppLog2.infoDefault(new StringBuffer().append("").append(_etL.get(i)).toString());
				}
				logged = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// the resume handling only runs once all entries were logged
		if (logged) {
			super.onResume();
			// resumed is false only on the first handled resume after onCreate, so that resume
			// just logs and any later one closes the page.
			if (resumed) {
				Logger7.track(tag, StringLookup.decode(""));
				GuideManager.dismissAll();
				finish();
			} else {
				Logger7.track(tag, StringLookup.decode(""));
			}
			resumed = true;
		}
		Context _ctx = BaseApplication.getAppContext();
		if (_ctx != null && _ctx.getPackageName() == null) {
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger7.track(tag, StringLookup.decode(""));
		cancelTask(getApplicationContext());
	}
	
	public void scheduleTask(Context context) {
		Context _guide = BaseApplication.getAppContext();
		if (_guide != null){
			AppLog2.infoDefault(_guide.getPackageName());
		}
        // Only modes greater than 1 show the dialog, so the default of -1 from a missing extra
        // does not.
        if (mode > 1){
            DialogStyleManager.getInstance(LauncherApplication.getInstance()).show(1003, new Callable<Boolean>(){
                @Override
                public Boolean call() throws Exception {
                    return true;
                }
            });
        }
        int _status = 0;
        for (int i = 0; i <= 1; i++) {
            if (_status / 2 == 0){
				_status--;
            }else{
				_status++;
            }
        }
	}

	public void cancelTask(Context context) {
		// Dismisses id 1003 every time, including when scheduleTask did not show it.
		DialogStyleManager.getInstance(LauncherApplication.getInstance()).dismiss(1003);
	}

	static native int n(int flag);

}
