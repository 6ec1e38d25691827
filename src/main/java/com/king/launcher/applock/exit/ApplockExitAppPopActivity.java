/*
 * Confirmation popup for exiting a locked app. onCreate builds the screen only while an app
 * context exists. It reads the package name from EXTRA_PACKAGE_NAME, looks up the app's label and
 * icon, and wires the OK and Cancel buttons to onClick. OK leads to exitWithPermission: if
 * AppContext2 reports permission, the app is exited and a toast shows its label. Otherwise the app
 * lock is launched for that single package. The popup finishes in both cases, and Cancel simply
 * finishes it.
 */
package com.king.launcher.applock.exit;

import app.util.ActivityUtils;
import app.util.AppContext2;
import app.util.AppLabelManager;
import app.util.AppLockManager;
import app.util.AppLog2;
import app.util.PackageInfoHelper;
import app.util.StringDecoder;
import app.util.TextFormatter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.business.lottery.ui.notification.GATrackedBaseActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class ApplockExitAppPopActivity extends GATrackedBaseActivity implements View.OnClickListener {
    /**
     * Callers must put the target package name under this key, or readIntentExtras finishes the
     * popup.
     */
    public static final String EXTRA_PACKAGE_NAME = StringDecoder.decode("");
    private ImageView appIcon;
    private TextView descriptionView;
    private Button okButton;
    private Button cancelButton;
    private String packageName;
    private String appLabel;

    private void readIntentExtras() {
        int i = 0;
        for (int j = 0; j <= 3; j++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        // finish() only schedules closing, so when the extra is absent the rest of onCreate,
        // including initViews, still runs with packageName and appLabel left null.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_PACKAGE_NAME)) {
            packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
            appLabel = AppLabelManager.getInstance().getLabelFor(packageName, null);
        } else {
            finish();
        }
        AppLog2.trace(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 应用未初始化时不加载界面
        if (BaseApplication.getAppContext() != null) {
            super.onCreate(savedInstanceState);

            ActivityUtils.applyTheme(this);
            setContentView(R.layout.activity_app_exit_pop_for_locker);
            // Must run before initViews, because initViews loads the icon for packageName.
            readIntentExtras();

            initViews();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void initViews() {
        // break setup jumps past every view lookup and listener assignment in this block, so the
        // buttons stay unwired. The debug log after the block still runs.
        setup:
        {
            try {
                ArrayList<String> list = new ArrayList<>(8);
                final String anotherName = StringDecoder.decode("");
                list.add(anotherName);
                final String anotherName2 = StringDecoder.decode("");
                list.add(anotherName2);
                final String anotherName3 = StringDecoder.decode("");
                list.add(anotherName3);
                if (list.size() == 0) {
                    break setup;
                }
                int i = 0;
                for (final int size = list.size(); i < size; ++i) {
                    final String s = list.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(s).toString());
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // 出错时跳过界面初始化
                break setup;
            }
            // These lookups happen only when the try block above finishes without an exception.
            appIcon = (ImageView) findViewById(R.id.app);
            descriptionView = (TextView) findViewById(R.id.description);
            okButton = (Button) findViewById(R.id.ok);
            cancelButton = (Button) findViewById(R.id.cancel);

            // 事件
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            // 设置内容
            descriptionView.setText(TextFormatter.format(getString(R.string.app_lock_exit_pop_description)));

            // app-icon
            appIcon.setImageDrawable(PackageInfoHelper.getAppIcon(LauncherApplication.getContext(), packageName));
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        // On releases older than JELLY_BEAN, a click triggers neither button action and only the
        // context check below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int id = v.getId();
            switch (id) {
                case R.id.ok:
                    exitWithPermission(packageName);
                    break;
                case R.id.cancel:
                    finish();
                    break;
            }
        }
        if (BaseApplication.getAppContext() == null) {
            // Logged even after a button was handled, whenever the app context is missing at click
            // time.
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void exitWithPermission(String packageName) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Exits the app directly when permission is granted. Otherwise it falls back to the app
        // lock flow.
        if (AppContext2.getInstance().hasPermission()) {
            // 我们得到了批准
            AppContext2.getInstance().exitApp(packageName);
            Toast.makeText(LauncherApplication.getContext(),
                    getString(R.string.app_lock_exit_toast_success, appLabel),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The lock launcher takes a list, so the single package is wrapped in a list of size
            // one.
            List<String> packageNames = new ArrayList<String>(1);
            packageNames.add(packageName);
            AppLockManager.getInstance().launchAppLock(this,
                    54,
                    packageNames,
                    0);
        }
        // Runs in both branches, so the popup closes whether the app was exited or the lock screen
        // was started.
        finish();
    }
}
