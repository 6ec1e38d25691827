/*
 * Hosts a lock screen view inside a base activity and forwards its outcomes to an optional
 * LockListener. onCreate inflates the layout and builds a LockView with the passcode and setting
 * mode given to the constructor. LockView's success, forgotten-pattern and cancel callbacks become
 * onUnlock, onPasswordEntered and onDismiss. A released back key, while locked, also ends in
 * onDismiss.
 */
package app.util;

import android.view.KeyEvent;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

/**
 * App lock setting screen
 */
public class LockSettingActivity extends BaseActivity2 {
    private static final String TAG = StringLookup.decode("");

    /**
     * Listener for lock event callback
     */
    public interface LockListener{
        /**
         * Event when lock screen unlocked
         */
        void onUnlock();

        /**
         * Event when password entered by user
         * @param psw
         */
        void onPasswordEntered(String psw);

        /**
         * Event when lock screen dismissed
         */
        void onDismiss();
    }

    private LockListener listener;
    private boolean settingMode = false;
    private LockView lockView = null;
    private String passcode;

    /**
     * listener may be null; every notification checks it before calling.
     */
    public LockSettingActivity(String psw, LockListener listener, boolean settingMode){
        this.listener = listener;
        this.passcode = psw;
        this.settingMode = settingMode;
    }

    @Override
    protected void onCreate() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if(LogHub.debugEnabled){
            LogHub.log(TAG, StringLookup.decode(""));
        }
        // rootView is assigned before it is passed to LockView; swapping these two steps would
        // hand LockView the previous value.
        rootView = inflateView(R.layout.applock_activity_layout_setting);
        lockView = new LockView(rootView, passcode, new LockView.CheckCallback() {
            @Override
            public void onSuccess() {
                if(listener != null){
                    listener.onUnlock();
                }
            }

            @Override
            public void onForgotPattern(String password) {
                if(listener != null){
                    listener.onPasswordEntered(password);
                }
            }

            @Override
            public void onCancel() {
                // Routes through the activity's onCancel so that the base class handles
                // cancellation before the listener receives onDismiss.
                LockSettingActivity.this.onCancel();
            }
        }, settingMode);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    protected void onResume() {
        if(LogHub.debugEnabled){
            LogHub.log(TAG, StringLookup.decode(""));
        }
    }

    @Override
    protected void onStop() {

    }

    @Override
    public void onCancel(){
        super.onCancel();
        if(listener != null){
            listener.onDismiss();
        }
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        boolean retValue = false;
        // Only the release of the back key is consumed, and only while locked; the press and all
        // other keys return false.
        if(locked){
            if((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && (KeyEvent.ACTION_UP == event.getAction())){
                onCancel();
                retValue = true;
            }
        }

        // Returns false when the application context is absent, even if the back key has already
        // triggered onCancel above.
        if(BaseApplication.getAppContext() == null){
            AppLog2.warnDefault(StringLookup.decode(""));
            return false;
        }

        return retValue;
    }

    /**
     * Callers get null whenever the screen is not locked.
     */
    public LockView getLockView() {
        return locked ? lockView : null;
    }
}
