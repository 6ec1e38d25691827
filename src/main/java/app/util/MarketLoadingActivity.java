/*
 * Shows a loading animation that inflates its layout only after a 200 ms delay. The page closes
 * itself when it is launched with the finish flag or when any new intent arrives. The Handler and
 * the delayed Runnable are created in onCreate, and onDestroy cancels the pending post. A page
 * finished within the delay therefore never inflates its view.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selderex.ui.app.market.MarketLoadingView;
import com.king.launcher.R;
import com.sys.launcher.app.FixBackPressActivity;

/**
 * 应用市场加载页面
 * 显示加载动画
 * 
 * <p>功能：</p>
 * <ul>
 *   <li>显示加载动画</li>
 *   <li>延迟加载内容</li>
 *   <li>支持通过 Intent 参数控制关闭</li>
 * </ul>
 */
public class MarketLoadingActivity extends FixBackPressActivity {

    /** Intent 参数：是否关闭当前Activity */
    public static final String EXTRA_FINISH = StringLookup.decode("");
    
    /** 延迟加载的Runnable */
    private Runnable loadRunnable;
    /** Handler用于执行延迟任务 */
    private Handler handler;
    /** 加载动画视图 */
    private MarketLoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 携带关闭参数时直接结束页面
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_FINISH, false)) {
            // Returns before the handler is created, so onDestroy's null check skips removal.
            finish();
            return;
        }

        handler = new Handler();
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.market_loading_layout);
                loadingView = findViewById(R.id.load_view);
                loadingView.startLoading();
            }
        };
        // If the activity is destroyed before 200 ms pass, onDestroy removes this callback, so
        // setContentView never runs.
        handler.postDelayed(
                loadRunnable,
                200
        );
    }

    /**
     * 收到新的Intent时直接结束页面
     * 
     * @param intent 新的Intent对象
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    /**
     * Activity销毁时调用
     * 移除尚未执行的延迟任务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && loadRunnable != null) {
            handler.removeCallbacks(loadRunnable);
        }
        loadRunnable = null;
    }
}
