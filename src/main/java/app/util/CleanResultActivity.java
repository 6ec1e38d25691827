/*
 * Shows the outcome of a cleanup pass and offers a follow-up guide. launch starts it with a byte
 * count in an intent extra. On API 16 and above, onCreate sets the layout, registers for
 * dispatcher messages 2 and 5, shows the formatted size or a congratulation, and then either
 * inflates a guide layout or reveals a hint. The OK button reports events, closes the page and
 * schedules a guide on the launcher 500 ms later. onDestroy undoes the listener registration and
 * clears the guide flag that onCreate set.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.FixBackPressActivity;
import com.sys.launcher.utils.ThreadManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class CleanResultActivity extends FixBackPressActivity implements EventDispatcher.MessageListener, View.OnClickListener {

    private static final String PAGE_TAG =
            StringDecoder.decode("");
    /**
     * Intent extra key that launch writes and showResult reads; both sides must use this same
     * constant or the size falls back to 0.
     */
    private static final String EXTRA_SIZE =
            StringDecoder.decode("");
    /**
     * Passed as a value in the event that reportAction logs.
     */
    private static final String SCREEN_TAG =
            StringDecoder.decode("");
    /**
     * Set to true in onResume and never cleared in this class, so after the first resume it stays
     * true for the life of the process.
     */
    public static boolean resumed;
    /**
     * Filled by bindViews; inflateGuide and showHint depend on these, so bindViews must run before
     * them.
     */
    private FrameLayout guideContainer;
    private TextView hintView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as a service or
     * the application context.
     */
    public static void launch(Context context, long value) {
        Intent intent = new Intent(context, CleanResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SIZE, value);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every setup step, including super.onCreate, runs only on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            super.onCreate(savedInstanceState);
            overridePendingTransition(R.anim.kui_ptr_slide_in_from_bottom, R.anim.kui_ptr_slide_out_to_bottom);
            // Android requires requestWindowFeature before setContentView, so these two steps
            // cannot be swapped.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.new_after_clean_default_guide_view);
            registerListeners();
            GuideManager.setEnabledFlag(true);
            bindViews();
            showResult();
            // With overlay permission the guide layout goes into guideContainer; without it, only
            // the hint text is shown.
            if (PathResolver.hasOverlayPermission(this)) {
                inflateGuide();
            } else {
                showHint();
            }
            // Reports code 7 when the page opens; exitAfterDelay reports code 8 when it is closed
            // with OK.
            PermissionHelper.reportCode(7);
        }

        // Builds a string followed by its reverse; the result is not used.
        String text = StringDecoder.decode("");
        int length = text.length();
        StringBuilder builder = new StringBuilder(text + StringDecoder.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void bindViews() {
        guideContainer = (FrameLayout) findViewById(R.id.txt_content);
        hintView = (TextView) findViewById(R.id.txt_content_b);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * A missing extra reads as 0. When size is above 0, formatSizeParts splits it into a number
     * (first) and a unit (second), and the number is formatted with the locale's NumberFormat so
     * grouping follows the locale. When size is 0 or negative, the unit view is hidden and the
     * number view shows a congratulation instead.
     */
    private void showResult() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        long size =
                getIntent().getLongExtra(EXTRA_SIZE, 0);
        TextView sizeView = (TextView) findViewById(R.id.txt_result_num);
        if (size > 0) {
            Pair parts = SizeFormatter.formatSizeParts(size, 1, false);
            TextView unitView = (TextView) findViewById(R.id.txt_unit);
            sizeView.setText(NumberFormat.getInstance().format(parts.first));
            unitView.setText((CharSequence) parts.second);
        } else {
            TextView emptyView = (TextView) findViewById(R.id.txt_result);
            ((TextView) findViewById(R.id.txt_unit)).setVisibility(View.GONE);
            // getTextSize returns pixels, so COMPLEX_UNIT_PX is needed to copy the result view's
            // size exactly.
            sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyView.getTextSize());
            sizeView.setText(R.string.congratulations);
            emptyView.setText(R.string.sy_onetap_no_clean_text);
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void inflateGuide() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Because a non-null root is passed, the inflated guide is attached directly to
        // guideContainer.
        inflater.inflate(GuideLayoutProvider.getLayoutId(this), guideContainer);
    }

    private void showHint() {
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // bindViews registers this listener only on btn_ok, so other views never reach here.
        if (view.getId() == R.id.btn_ok) {
            exitAfterDelay();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * The page finishes right away, but the guide is shown on the launcher host 500 ms later. By
     * then this activity is gone, so the runnable must not use it.
     */
    private void exitAfterDelay() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        PermissionHelper.reportCode(8);
        reportAction(2);
        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                Launcher host = LauncherCore.getInstance().getCallback();
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
                // The launcher callback may be null. setFlagA2 is set only when showGuide reports
                // that it showed guide 24.
                if (host != null && GuideManager.showGuide(host, 24, true)) {
                    AppSettings2.getInstance().setFlagA2(true);
                }
            }
        }, 500L);
        finish();
        BaseApplication.getAppContext();
    }

    private void registerListeners() {
        HashSet<String> keys = new HashSet<>(10);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        // After any add the set holds at least one element, so the registration for messages 5 and
        // 2 always runs.
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            EventDispatcher.getInstance().addListener(5, this);
            EventDispatcher.getInstance().addListener(2, this);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Removes the same two message ids that registerListeners added; the two lists must stay in
     * step.
     */
    private void unregisterListeners() {
        EventDispatcher.getInstance().removeListener(5, this);
        EventDispatcher.getInstance().removeListener(2, this);
    }

    private void reportAction(int type) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The flat array puts decoded strings in even slots and values in odd slots: SCREEN_TAG,
        // the action type, 0 and 24. The 24 matches the guide id that exitAfterDelay passes to
        // showGuide.
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), new String[]{
                StringDecoder.decode(""), SCREEN_TAG,
                StringDecoder.decode(""), String.valueOf(type),
                StringDecoder.decode(""), String.valueOf(0),
                StringDecoder.decode(""), String.valueOf(24)
        });
        try {
            ArrayList<String> entries = new ArrayList<>(1);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int total = entries.size();
            if (total == 0) {
                return;
            }
            for (int i = 0; i < total; i++) {
                String value = entries.get(i);
                AppLog2.infoDefault("" + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notify(int type, Object target, Object param) {
        // The page closes on message 2 or 5.
        boolean shouldFinish = false;
        try {
            ArrayList<String> entries = new ArrayList<>(5);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int total = entries.size();
            if (total > 0) {
                for (int i = 0; i < total; i++) {
                    String value = entries.get(i);
                    AppLog2.infoDefault("" + value);
                }
                // For example, type 5 or type 2 sets shouldFinish and closes the page, while type
                // 3 leaves it open.
                shouldFinish = type == 2 || type == 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (shouldFinish) {
            finish();
        }
        try {
            ArrayList<String> entries = new ArrayList<>(5);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int total = entries.size();
            if (total == 0) {
                return;
            }
            for (int i = 0; i < total; i++) {
                String value = entries.get(i);
                AppLog2.infoDefault("" + value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListeners();
        GuideManager.setEnabledFlag(false);
        AppMonitor.getInstance().setEnabled(true);
    }

    public native long UaTU();
}
