/*
 * Fragment base that inflates the subclass layout once and hands back that same root view whenever
 * the view is recreated, first detaching it from its old parent. Resume and user-visibility flags
 * are tracked together, so onResumeVisible and onPauseVisible run only while both hold. The hidden
 * state is saved with the instance and reapplied through a fragment transaction on recreation.
 * findViewById results are cached in a map that is cleared in onDestroyView.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseFragment extends ViewCachingFragment {

    public static final Companion Companion = new Companion(null);

    private static final String TAG;

    /**
     * Together with isResumed, decides whether the visible callbacks fire; neither flag alone is
     * enough.
     */
    private boolean isVisibleToUser;
    
    private boolean isResumed;
    
    /**
     * Set in onAttach by casting the context, so attaching to a context that is not an Activity
     * throws ClassCastException.
     */
    private Activity hostActivity;
    
    /**
     * Kept across onDestroyView, so later onCreateView calls reuse this view instead of inflating
     * again.
     */
    private android.view.View rootView;

    /**
     * The subclass of BaseFragment must implement {@link #getLayoutId()} to return layout id
     * for inflate the root view of fragment.
     */
    public abstract int getLayoutId();

    protected final Activity getHostActivity() {
        return hostActivity;
    }

    @Override
    public void onAttach(Context context) {
        Preconditions3.checkNotNullParameter(context, "context");
        super.onAttach(context);
        setAttachedContext(context);
        this.hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            readArguments(arguments);
        } else {
            // Missing arguments are only logged; creation goes on.
            DebugLogger.debug(TAG, TAG + " get arguments is null ");
        }
        restoreHiddenState(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions3.checkNotNullParameter(inflater, "inflater");
        // A reused view must be detached from its previous parent, because adding a child that
        // still has a parent throws IllegalStateException.
        if (this.rootView != null) {
            Preconditions3.checkNotNull(this.rootView);
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            this.rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        Preconditions3.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Preconditions3.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stored under the same key that restoreHiddenState reads back.
        outState.putBoolean("KEY_FRAGMENT_HIDDEN_STATE", isHidden());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        if (this.isVisibleToUser) {
            onResumeVisible();
        }
    }

    @Override
    public void onPause() {
        // The flag is cleared before the callback and before super.onPause.
        this.isResumed = false;
        if (this.isVisibleToUser) {
            onPauseVisible();
        }
        super.onPause();
    }

    /**
     * Only records the flag while paused; for example, a hint of true while paused fires nothing
     * here, and the later onResume fires onResumeVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isResumed) {
            if (isVisibleToUser) {
                onResumeVisible();
            } else {
                onPauseVisible();
            }
        }
    }

    
    protected final void readArguments(Bundle bundle) {

    }

    
    /**
     * A null bundle, as on first creation, changes nothing; otherwise a hide or show transaction
     * is committed to match the saved flag.
     */
    protected final void restoreHiddenState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("KEY_FRAGMENT_HIDDEN_STATE");
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                Preconditions3.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
                if (isHidden) {
                    transaction.hide((Fragment) this);
                } else {
                    transaction.show((Fragment) this);
                }
                transaction.commit();
            }
        }
    }

    
    protected final void onResumeVisible() {

    }

    
    protected final void onPauseVisible() {

    }

    
    protected void onViewReady() {

    }

    /**
     * Maps view id to view; only non-null lookups are stored, so an id that is not found is
     * searched again on the next call.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap<>();

    @Override
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache3;
        View view = cache.get(viewId);
        if (view != null) {
            return view;
        }
        View fragmentView = getView();
        if (fragmentView == null) {
            view = null;
        } else {
            View foundView = fragmentView.findViewById(viewId);
            if (foundView != null) {
                view = foundView;
                cache.put(viewId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache3.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache on each view destruction, so lookups after recreation go through
        // findViewById again.
        clearViewCache();
    }
    
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        // Taken from BaseFragment itself, not the runtime subclass, so every subclass logs under
        // the same tag.
        String simpleName = BaseFragment.class.getSimpleName();
        Preconditions3.checkNotNullExpressionValue(simpleName, "CleanBaseFragment::class.java.simpleName");
        TAG = simpleName;
    }
}
