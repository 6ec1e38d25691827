package app.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the clean screens: onCreate hands the screen its intent (onGetIntent),
 * sets the layout that getContentViewLayoutID names (a screen that sets its own layout in
 * onCreate names none) and lets the screen bind its views (initViewsAndEvents).
 */
public class BaseActivity extends AppCompatActivity {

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
}
