package app.util;

/**
 * Lets a pull-down layout bounce when its scroll view is flung past its start or end.
 */
public final class OverScrollHelper {

    private OverScrollHelper() {
    }

    public static void onOverScrolled(final PullRefreshLayout layout, int deltaX, int scrollX, int deltaY, int scrollY,
                                      int scrollRange, boolean isTouchEvent) {
        if (isTouchEvent || layout.getMode() == PullRefreshLayout.Mode.DISABLED || layout.isRefreshing()) {
            return;
        }
        int newY = scrollY + deltaY;
        int over = newY < 0 ? newY : newY > scrollRange ? newY - scrollRange : 0;
        if (over != 0) {
            layout.scrollTo(0, over / 2);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.scrollTo(0, 0);
                }
            }, 150L);
        }
    }
}
