/*
 * Base fragment that holds an injected title layout and offers key hooks returning false by
 * default, meaning the key event is not consumed.
 */
package app.util;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.king.launcher.applock.applocklib.ui.main.AppLockTitleLayout;

public class TitledFragment extends Fragment {

    protected AppLockTitleLayout titleLayout;

    public void setTitleLayout(AppLockTitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
