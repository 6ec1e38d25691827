package app.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows a fragment by its tag (its class name), adding it on first use, and hides others. */
public final class FragmentSwitcher {
    public static void show(FragmentActivity activity, FragmentManager fm, String tag, Bundle args, int containerId) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), tag);
            fragment.setArguments(args);
            fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public static void hide(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
}
