/*
 * Fragment base that keeps its Resources from onActivityCreated, calls the overridable loadData
 * hook from onStart, and clears a private Fragment field by reflection on detach.
 */
package app.util;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class ResettableFragment extends Fragment{
    private Resources resources = null;
    CharSequence simpleName = ResettableFragment.class.getSimpleName();
    private boolean loaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resources = getResources();
    }

    @Override
    public void onDetach() {
        // unused lines
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0)
                counter--;
            else
                counter++;
        }
        super.onDetach();

        try {
            // If the field lookup fails, the exception is printed and ignored, so detach still
            // completes.
            Field declaredField = Fragment.class.getDeclaredField(StringLookup.decode(""));
            declaredField.setAccessible(true);
            declaredField.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Set<String> tags = new HashSet<String>(6);
        tags.add(StringLookup.decode(""));
        tags.add(StringLookup.decode(""));
        if (tags.isEmpty()) {
            return;
        }
        tags.add(StringLookup.decode(""));
    }

    @Override
    public void onStart() {
        super.onStart();
        // loaded is private and never set true, so loadData runs on every onStart.
        if (!loaded) {
            loadData();
        }
    }

    public void loadData() {
    }
}
