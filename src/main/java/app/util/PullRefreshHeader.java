/*
 * Shows either a header child or a loading view inside a view animator that serves as a
 * pull-to-refresh header. The constructor inflates the layout into this view. setProgress inflates
 * the loading view from its stub on the first call and sets it to the loading state. After that,
 * showLoadingView can switch to child 1, and showHeader switches back to child 0.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.king.launcher.R;
import com.king.launcher.folder.refresh.FolderMarketLoadingView;
import com.sys.gl.view.GLViewStub;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLViewAnimator;

public class PullRefreshHeader extends GLViewAnimator {

    protected final PullToRefreshView.State state;
    protected final PullToRefreshView.Orientation orientation;

    static final String tag = StringLookup.decode("");

    static final Interpolator linearInterpolator = new LinearInterpolator();

    private FolderMarketLoadingView loadingView = null;

    public PullRefreshHeader(Context context, PullToRefreshView.State state,
                             PullToRefreshView.Orientation orientation, TypedArray attrs) {
        super(context);

        this.state = state;
        this.orientation = orientation;

        int layoutId;
        switch (orientation) {
            case HORIZONTAL:
                layoutId = R.layout.pull_to_refresh_header_vertical;
                break;
            case VERTICAL:
            default:
                layoutId = R.layout.pull_to_refresh_header_vertical;
                break;
        }

        LayoutInflater.from(context).inflate(layoutId, this);
        setMeasureAllChildren(false);
    }

    /**
     * Needs layout params to be assigned already, meaning the view has been added to a parent;
     * otherwise getLayoutParams() returns null and this throws, and the same holds for setWidth.
     */
    public final void setHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        getLayoutParams().width = width;
        requestLayout();
    }

    public final int getDefaultHeight() {
        // 115 dp converted to pixels for the context's density, e.g. 345 px at a density of 3.
        return DensityUtils.dpToPx(getContext(),115f);
    }

    public final void onRelease() {
    }

    public final void onReset() {
    }

    public final void setProgress(float scaleOfLayout) {
        // the loading view is inflated lazily on first use
        if (loadingView == null) {
            loadingView = ((FolderMarketLoadingView)((GLViewStub)this.findViewById(R.id.rotaed_progress)).inflate());
            loadingView.setLoadingState(FolderMarketLoadingView.LoadingState.LOADING);
        }
    }

    public final void showLoadingView() {
        // Does nothing until setProgress has inflated the loading view.
        if (!(loadingView == null)){
            setDisplayedChild(1);
        }
    }

    public final void showHeader() {
        setDisplayedChild(0);
    }
}
