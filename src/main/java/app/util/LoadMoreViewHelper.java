/*
 * Abstract helper for a load-more footer row. Subclasses create the footer view and find its four
 * status views inside a BaseViewHolder, and applyLoadMoreStatus shows the one that matches a
 * LoadState2 value and hides the other three.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class LoadMoreViewHelper {

    abstract public View createLoadingView(ViewGroup parent);

    abstract public View getLoadingView(BaseViewHolder holder);

    abstract public View getLoadCompleteView(BaseViewHolder holder);

    abstract public View getLoadFailView(BaseViewHolder holder);

    abstract public View getLoadEndView(BaseViewHolder holder);

    /**
     * Both arguments are checked for null before the switch; a LoadState2 value outside the four
     * cases listed changes no view.
     */
    public void applyLoadMoreStatus(BaseViewHolder holder, @SuppressWarnings ("UnusedParameters") int position, LoadState2 loadMoreStatus) {
        Preconditions3.checkNotNull(holder, "holder");
        Preconditions3.checkNotNull(loadMoreStatus, "loadMoreStatus");
        switch (loadMoreStatus) {
            case Complete: {
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), true);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), false);
                break;
            }
            case Loading: {
                setViewVisible(getLoadingView(holder), true);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), false);
                break;
            }
            case Fail: {
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), true);
                setViewVisible(getLoadEndView(holder), false);
                break;
            }
            case End: {
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), true);
                break;
            }
        }
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden status views take no layout space; every getter
        // must return a non-null view, or this call throws.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
