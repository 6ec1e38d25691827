/*
 * Fragment base class that puts off loading data until its view exists and it is visible to the
 * user, in either order. Each time both hold after a view-created or visible event, loadData is
 * called. It passes true only on the first call in the fragment's lifetime.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sys.launcher.app.BaseApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LazyLoadFragment extends Fragment {
    public Map<Integer, View> viewCache = (Map)(new LinkedHashMap());
    private boolean firstLoad = true;
    private boolean viewCreated;
    private boolean userVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions3.checkNotNull(view, StringLookup.decode(""));
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
        this.loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            this.loadIfReady();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // firstLoad is not reset here, so a recreated view loads with false.
        this.viewCreated = false;
        this.clearViews();
    }

    private final void loadIfReady() {
        if (this.viewCreated && this.userVisible) {
            // Becoming visible again while the view exists calls loadData once more.
            this.loadData(this.firstLoad);
            if (this.firstLoad) {
                this.firstLoad = false;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {

        }
    }

    public abstract void loadData(boolean firstLoad);

    public void clearViews() {
        this.viewCache.clear();
    }
}
