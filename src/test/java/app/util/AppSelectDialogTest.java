package app.util;

import static org.junit.Assert.assertFalse;

import android.graphics.drawable.ColorDrawable;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppSelectDialogTest {

    @Test
    public void closesWithoutAListener() {
        ArrayList<AppItem2> apps = AppInfoRepository.INSTANCE.getCachedApps();
        apps.add(new AppItem2(new ColorDrawable(), "A", "a.pkg", false));
        apps.add(new AppItem2(new ColorDrawable(), "B", "b.pkg", false));
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            AppSelectDialog dialog = AppSelectDialog.newInstance(null);
            dialog.showNow(host.getSupportFragmentManager(), "select");
            dialog.dismiss();
            host.getSupportFragmentManager().executePendingTransactions();
            assertFalse(dialog.isAdded());
        } finally {
            apps.clear();
        }
    }
}
