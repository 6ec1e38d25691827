package app.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The full-window page of AppLaunchActivity. A tap on the page takes the user on: it opens the page's
 * destination (openDestination) and then closes the page (onFinish); once that is done the page counts
 * as handled and a new intent does not open it again.
 */
public abstract class PageView extends FrameLayout implements PageController {
    private boolean stopped;
    private boolean handled;

    public PageView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stopped && !handled) {
                    handled = true;
                    openDestination();
                    onFinish();
                }
            }
        });
    }

    public abstract void onFinish();

    public abstract void openDestination();

    public abstract boolean isFullScreen();

    @Override
    public void setOnStop(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void open(int position, int type) {
        this.handled = false;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void pause() {
        stopped = true;
    }

    @Override
    public void release() {
        removeAllViews();
        setOnClickListener(null);
    }

    @Override
    public boolean isHandled() {
        return handled;
    }

    @Override
    public void clear() {
        handled = false;
    }
}
