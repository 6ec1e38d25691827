/*
 * A fragment base that records the context it is attached to, both as a Context and cast to
 * AppCompatActivity, and keeps found views in a map keyed by view id. Lookups go through the map
 * first and fall back to a search of the fragment's root view. The map is cleared in
 * onDestroyView, so views from a destroyed hierarchy are not handed out after the view is
 * recreated.
 */
package app.util;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ViewCachingFragment extends Fragment {
    private Context attachedContext;
    private AppCompatActivity attachedActivity;

    /**
     * The map is public, so code outside this class can change it directly.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public ViewCachingFragment() {

    }

    protected final Context getAttachedContext() {
        return attachedContext;
    }

    protected final void setAttachedContext(Context context) {
        this.attachedContext = context;
    }

    protected final AppCompatActivity getAttachedActivity() {
        return this.attachedActivity;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions3.checkNotNull(context, "context");
        super.onAttach(context);
        setAttachedContext(context);
        // If the host context is not an AppCompatActivity, this cast throws a ClassCastException.
        attachedActivity = (AppCompatActivity) context;
    }

    public View findCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View result = cache.get(viewId);

        // Only found views are cached, so an id that is not found is searched again on every call.
        // Before the root view exists, or after it is destroyed, the result is null.
        if (result == null) {
            View fragmentView = getView();

            if (fragmentView == null) {
                return null;
            }

            result = fragmentView.findViewById(viewId);

            if (result != null) {
                cache.put(viewId, result);
            }
        }

        return result;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
