package app.util;

import com.sys.launcher.app.BaseApplication;

/**
 * bubble loader over the icons of the apps listed by {@link UsageTracker2}:
 * shows a {@link BubbleView2} above the next matching icon and counts each showing.
 */
public class ActionButton extends ContentLoader {

    public ActionButton(int layout) {
        super(layout);
        provider = new RecentRecordLoader();
    }

    @Override
    protected void onReady() {
        if (view == null) {
            view = new BubbleView2(BaseApplication.getAppContext());
        }
    }

    @Override
    protected void loadUrl(String resolveUrl) {
        UsageTracker2.recordUsage(resolveUrl);
    }

    @Override
    protected long getDelay() {
        return UsageTracker2.getExpiryMillis();
    }

    @Override
    protected void onRefreshStart() {
    }

    @Override
    protected void onSetup() {
        view = new BubbleView2(BaseApplication.getAppContext());
    }

    @Override
    protected void onSwapped() {
    }

    @Override
    protected void onSwitch() {
    }

    @Override
    protected void onSettle() {
    }

    @Override
    protected long getTimeout() {
        return UsageTracker2.getTimeoutMillis();
    }

    @Override
    public boolean isBlocked() {
        return UsageTracker2.isAllowed();
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onDismiss() {
    }
}
