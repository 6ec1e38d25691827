package com.sys.gl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sys.gl.activity.GLActivity;
import com.sys.gl.widget.GLLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLViewTreeTest {

    @Test
    public void glActivityShowsTheGlSurface() {
        Activity activity = Robolectric.buildActivity(GLActivity.class).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof GLRootView);
        assertTrue(((GLRootView) content).getContentView().isAttachedToWindow());
    }

    @Test
    public void weightedRowIsLaidOutAndATapReachesTheChildUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GLRootView host = new GLRootView(activity);
        GLLinearLayout row = new GLLinearLayout(activity);
        final List<GLView> clicked = new ArrayList<GLView>();
        GLView.OnClickListener listener = new GLView.OnClickListener() {
            @Override
            public void onClick(GLView v) {
                clicked.add(v);
            }
        };
        GLView left = new GLView(activity);
        GLView right = new GLView(activity);
        left.setOnClickListener(listener);
        right.setOnClickListener(listener);
        row.addView(left, new GLLinearLayout.LayoutParams(0, 50, 1f));
        row.addView(right, new GLLinearLayout.LayoutParams(0, 50, 3f));
        host.setContentView(row);
        host.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 400, 100);

        assertEquals(100, left.getWidth());
        assertEquals(100, right.getLeft());
        assertEquals(300, right.getWidth());

        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 20, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 250, 20, 0));
        assertEquals(1, clicked.size());
        assertSame(right, clicked.get(0));
    }
}
