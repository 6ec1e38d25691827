/*
 * Grid of guide icons and folder icons that wires touch handling and hit testing for its direct
 * children. setIconListeners hands each GuideIcon's image to the DragController for click and long
 * click and makes the controller's workspace the icon's checked-change listener. showCheckBoxes
 * and hideCheckBoxes toggle every GuideIcon's check box together. findFolderIconAt maps a point in
 * this layout's coordinates to the first GuideFolderIcon child whose bounds contain it, reusing
 * one Rect across calls. Only direct children are visited, so icons nested deeper are not reached.
 */
package com.king.launcher.guide;

import util.DragController;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

class GuideCellLayout extends GridLayout {
    /**
     * Scratch rectangle reused by findFolderIconAt so no Rect is allocated per child.
     */
    private Rect tempRect = new Rect();

    public GuideCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the children exist, since GuideIcon children added later get no listeners.
     * Without an application context it logs and wires nothing.
     */
    public void setIconListeners(DragController dragController) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof GuideIcon) {
                GuideIcon guideIcon = (GuideIcon) child;
                ImageView icon = guideIcon.getIcon();
                // The controller becomes both click and long-click listener of the image view, not
                // of the whole GuideIcon frame.
                icon.setOnClickListener(dragController);
                icon.setOnLongClickListener(dragController);
                // The workspace then receives onIconCheckedChanged with the image view and the new
                // state whenever this icon's check box flips.
                guideIcon.setOnCheckedChangeListener(dragController.getWorkspace());
            }
        }
    }

    public void showCheckBoxes() {
        ArrayList<String> orDefault = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                orDefault.add(StringDecoder.decode("") + i);
            }
        }

        if (!orDefault.isEmpty()) {
            // Children that are not GuideIcon instances are skipped.
            for (int i2 = 0; i2 < getChildCount(); i2++) {
                View child = getChildAt(i2);
                if (child instanceof GuideIcon) {
                    ((GuideIcon) child).showCheckBox();
                }
            }
        }

        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    public void hideCheckBoxes() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // Hiding also unchecks each box (see GuideIcon.hideCheckBox), and CheckBox only fires
            // its listener on a real change, so the listeners from setIconListeners hear about
            // each box that was checked.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof GuideIcon) {
                    ((GuideIcon) child).hideCheckBox();
                }
            }
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * x and y are in this layout's coordinates. Returns null if no folder icon contains the point
     * or if there is no application context.
     */
    GuideFolderIcon findFolderIconAt(int x, int y) {
        HashSet<String> orDefault = new HashSet<>();
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        orDefault.add(StringDecoder.decode(""));
        GuideFolderIcon folderIcon = null;
        if (!orDefault.isEmpty()) {
            orDefault.add(StringDecoder.decode(""));
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                if (childAt instanceof GuideFolderIcon) {
                    tempRect.set(0, 0, 0, 0);
                    // Offsetting an empty rect at the origin yields the child's top-left corner in
                    // this layout's coordinates, accounting for any parents in between and their
                    // scroll.
                    offsetDescendantRectToMyCoords(childAt, tempRect);
                    // Widen to the child's size: a child at (120, 40) sized 96x96 gives
                    // (120,40)-(216,136). Rect.contains excludes the right and bottom edges, so x
                    // = 216 misses.
                    tempRect.set(tempRect.left, tempRect.top, tempRect.left + childAt.getWidth(), tempRect.top + childAt.getHeight());
                    if (tempRect.contains(x, y)) {
                        folderIcon = (GuideFolderIcon) childAt;
                        // If folder icons overlap, the first match in child order wins.
                        break;
                    }
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return folderIcon;
    }
}
