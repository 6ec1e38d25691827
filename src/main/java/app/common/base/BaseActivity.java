package app.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the clean screens: onCreate hands the screen its intent (onGetIntent),
 * sets the layout that getContentViewLayoutID names (a screen that sets its own layout in
 * onCreate names none) and lets the screen bind its views (initViewsAndEvents). Views it looks up by id
 * are kept (_$_findCachedViewById) until the cache is cleared.
 */
public class BaseActivity extends AppCompatActivity {

    private final Map<Integer, View> viewCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onGetIntent(getIntent());
        Integer layoutId = getContentViewLayoutID();
        if (layoutId != null) {
            setContentView(layoutId);
        }
        initViewsAndEvents();
    }

    protected void onGetIntent(Intent intent) {
    }

    protected Integer getContentViewLayoutID() {
        return null;
    }

    protected void initViewsAndEvents() {
    }

    public View _$_findCachedViewById(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() throws StreamCorruptedException {
        viewCache.clear();
    }
}
