package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.king.launcher.applock.R;
import com.king.launcher.applock.applocklib.ui.AppLockStandAloneIntruderSettingView;
import com.king.launcher.applock.applocklib.ui.AppLockStandAloneLockSettingView;
import com.king.launcher.applock.applocklib.ui.AppLockStandAlonePasswordSettingView;
import com.king.launcher.applock.applocklib.ui.activity.SecuredActivity;

/**
 * The app lock's settings screen, opened on one of its pages: the lock and password settings (page 0) and the
 * intruder selfie settings (PAGE_INTRUDER).
 */
public class AppLockSettingsActivity extends SecuredActivity {
    static final String EXTRA_PAGE = "page";

    private AppLockStandAloneLockSettingView lockPage;
    private AppLockStandAlonePasswordSettingView passwordPage;
    private AppLockStandAloneIntruderSettingView intruderPage;

    public static final class AppConfigEntry {
        public static final int PAGE_INTRUDER = 1;
    }

    public static Intent createIntent(Context context, int page) {
        Intent intent = new Intent(context, AppLockSettingsActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_activity_setting_pages);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout general = new LinearLayout(this);
        general.setOrientation(LinearLayout.VERTICAL);
        lockPage = (AppLockStandAloneLockSettingView) inflater.inflate(R.layout.applock_setting_lock_page, general, false);
        passwordPage = (AppLockStandAlonePasswordSettingView) inflater.inflate(R.layout.applock_setting_password_page, general, false);
        intruderPage = (AppLockStandAloneIntruderSettingView) inflater.inflate(R.layout.applock_setting_intruder_page, null, false);
        general.addView(lockPage);
        general.addView(passwordPage);
        final View[] pages = {scrolling(general), scrolling(intruderPage)};
        ViewPager pager = (ViewPager) findViewById(R.id.applock_setting_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, 0), false);
    }

    private View scrolling(View page) {
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        lockPage.refreshFingerprintSwitch();
        passwordPage.refreshPatternPath();
        intruderPage.refreshState();
    }

    @Override
    protected void onDestroy() {
        intruderPage.onSettingsClosed();
        super.onDestroy();
    }

    @Override
    protected boolean keepLockOnFinish() {
        return false;
    }
}
