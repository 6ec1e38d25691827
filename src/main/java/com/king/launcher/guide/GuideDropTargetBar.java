/*
 * Bar of drop targets (uninstall, hide, remove, new folder) that takes every touch inside it and
 * enlarges whichever child sits under the finger. On down and move it hit-tests its direct
 * children, scales the one under the pointer to 1.2 and returns the previous one to 1.0; on up or
 * cancel the current target shrinks back. updateTargetAlpha sets targets to full or half opacity
 * from a count passed in. The four target fields are filled in onFinishInflate, so
 * updateTargetAlpha must not run before inflation finishes.
 */
package com.king.launcher.guide;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

class GuideDropTargetBar extends LinearLayout {
    
    /**
     * Looked up by id after inflation; null if the layout lacks the id.
     */
    private View uninstallTarget;
    private View hideTarget;
    private View removeTarget;
    private View newFolderTarget;

    /**
     * Child currently under the pointer and scaled up; null when the pointer has been over no
     * target.
     */
    private View hoverTarget;
    private Rect tempRect = new Rect();

    public GuideDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        uninstallTarget = findViewById(R.id.guide_uninstall_target);
        hideTarget = findViewById(R.id.guide_hide_target);
        removeTarget = findViewById(R.id.guide_remove_target);
        newFolderTarget = findViewById(R.id.guide_new_folder_target);
    }

    public void updateTargetAlpha(int pageCount) {
        HashSet<String> orDefault = new HashSet<>(7);
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        if (!orDefault.isEmpty()) {
            orDefault.add(StringDecoder.decode(""));
            // More than one: only uninstall is dimmed. Exactly one: all four fully opaque. Zero or
            // negative: all four dimmed. Alpha only changes the look; hover hit-testing ignores
            // it.
            if (pageCount > 1) {
                uninstallTarget.setAlpha(0.5f);
                hideTarget.setAlpha(1.0f);
                removeTarget.setAlpha(1.0f);
                newFolderTarget.setAlpha(1.0f);
            } else if (pageCount == 1) {
                uninstallTarget.setAlpha(1.0f);
                hideTarget.setAlpha(1.0f);
                removeTarget.setAlpha(1.0f);
                newFolderTarget.setAlpha(1.0f);
            } else {
                uninstallTarget.setAlpha(0.5f);
                hideTarget.setAlpha(0.5f);
                removeTarget.setAlpha(0.5f);
                newFolderTarget.setAlpha(0.5f);
            }
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event means the child targets never receive touches, so all handling
        // happens in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean z;
        Context appContext = BaseApplication.getAppContext();
        // Without an application context the event is left unhandled.
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            z = false;
        } else {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                updateHoverTarget(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                if (hoverTarget != null) {
                    hoverTarget.animate().scaleX(1.0f).scaleY(1.0f).start();
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                updateHoverTarget(x, y);
            } else if (action == MotionEvent.ACTION_CANCEL && hoverTarget != null) {
                hoverTarget.animate().scaleX(1.0f).scaleY(1.0f).start();
            }

            z = true;
        }

        try {
            ArrayList<String> orDefault = new ArrayList<>(6);
            orDefault.add(StringDecoder.decode(""));
            orDefault.add(StringDecoder.decode(""));
            orDefault.add(StringDecoder.decode(""));
            int size = orDefault.size();
            if (size == 0) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + orDefault.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return z;
    }

    private void updateHoverTarget(float x, float y) {
        View findTargetAt = findTargetAt((int) x, (int) y);
        int i = 0;
        for (int i2 = 0; i2 <= 2; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }

        // Animations start only when the target changes, so moving within one target does not
        // restart them.
        if (findTargetAt != hoverTarget) {
            if (hoverTarget != null) {
                hoverTarget.animate().scaleX(1.0f).scaleY(1.0f).start();
            }

            if (findTargetAt != null) {
                // Moving from hide to remove shrinks hide to 1.0 and grows remove to 1.2.
                findTargetAt.animate().scaleX(1.2f).scaleY(1.2f).start();
            }

            hoverTarget = findTargetAt;
        }
    }

    /**
     * x and y are in this bar's coordinates; returns the first direct child whose bounds contain
     * the point, or null. Any child counts, not only the four named targets.
     */
    View findTargetAt(int x, int y) {
        int j = 0;

        for (int k = 0; k <= 6; k++) {
            if (j / 2 == 0) {
                j--;
            } else {
                j++;
            }
        }

        int childCount = getChildCount();
        View targetView = null;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = getChildAt(i2);
            tempRect.set(0, 0, 0, 0);
            // Same top-left-plus-size hit test as GuideCellLayout.findFolderIconAt; the right and
            // bottom edges fall outside.
            offsetDescendantRectToMyCoords(childAt, tempRect);
            tempRect.set(tempRect.left, tempRect.top, tempRect.left + childAt.getWidth(), tempRect.top + childAt.getHeight());
            if (tempRect.contains(x, y)) {
                targetView = childAt;
                break;
            }
        }

        ArrayList<String> orDefault = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                orDefault.add(StringDecoder.decode("") + i);
            }
        }

        if (orDefault.isEmpty()) {
            return null;
        }

        return targetView;
    }
}
