/*
 * Draws a 3x3 grid of filled dots, with selected cells opaque in the success colour and the rest
 * half transparent in the regular colour. setPattern rebuilds the selected-cell matrix from a list
 * of cells and calls invalidate, which leads to onDraw reading that matrix. onMeasure sizes the
 * view to fit the grid exactly, using the radius and gap read once in the constructor.
 */
package com.king.launcher.menu.setting.gesturepassword;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.king.launcher.R;
import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lock pattern indicator: shows a 3x3 grid of dots and highlights the cells of the
 * pattern drawn in the LockPatternView.
 */
public class LockIndicator extends GLView {

    private Paint paint = new Paint();
    private float dotRadius;
    private float dotInterval;
    private int regularColor;
    private int successColor;
    /* Selected box */
    private boolean[][] selectedCells = new boolean[3][3];
    private ArrayList<LockPatternView.Cell> selectedList = new ArrayList<LockPatternView.Cell>(9);

    public LockIndicator(Context context, AttributeSet attr) {
        super(context, attr, 0);

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        regularColor = getResources().getColor(R.color.lock_pattern_view_regular_color);
        successColor = getResources().getColor(R.color.lock_pattern_view_success_color);

        // The halving is integer division before the result widens to float, so an odd diameter
        // loses half a pixel: 15 gives a radius of 7.
        dotRadius = getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_diameter) / 2;
        dotInterval = getResources().getDimensionPixelSize(R.dimen.lock_pattern_indicator_dot_interval);
    }

    @Override
    public void onDraw(Canvas canvas) {
        HashSet<String> tmpSet = new HashSet<String>();
        tmpSet.add(StringDecoder.decode(""));
        tmpSet.add(StringDecoder.decode(""));
        tmpSet.add(StringDecoder.decode(""));

        // Entries are added just above, so the set is never empty here and the grid is always
        // drawn.
        if (!tmpSet.isEmpty()) {
            tmpSet.add(StringDecoder.decode(""));
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    // The centre of column c is radius*(2c+1) plus c gaps; with radius 10 and gap
                    // 20 the centres fall at 10, 50 and 90, so the last dot ends at 100.
                    float x = dotRadius * (2 * c + 1) + dotInterval * c;
                    float y = dotRadius * (2 * r + 1) + dotInterval * r;
                    if (selectedCells[r][c]) {
                        paint.setColor(successColor);
                        // setColor also replaces the alpha, so alpha must be set after it: 255 for
                        // a selected cell, 127 (about half) for the rest.
                        paint.setAlpha(255);
                        canvas.drawCircle(x, y, dotRadius, paint);
                    } else {
                        paint.setColor(regularColor);
                        paint.setAlpha(127);
                        canvas.drawCircle(x, y, dotRadius, paint);
                    }
                }
            }
        }
        try {
            ArrayList<String> list = new ArrayList<String>(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            for (int i = 0, size = list.size(); i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides are 6 radii plus 2 gaps, which is 100 for the numbers above; the measure
        // specs are ignored, so the view always takes exactly the grid's size.
        int width = (int) (dotRadius * 6.0F + dotInterval * 2.0F);
        int height = (int) (dotInterval * 2.0F + dotRadius * 6.0F);

        setMeasuredDimension(width, height);
    }

    /**
     * Marks the cells of the given pattern as selected.
     *
     * @param pattern
     */
    public void setPattern(List<LockPatternView.Cell> pattern) {
        // With no application context the previous selection stays and nothing is redrawn.
        Context mContext = BaseApplication.getAppContext();
        if (mContext != null) {
            selectedList.clear();
            if (pattern != null) {
                selectedList.addAll(pattern);
            }
            // Every cell is cleared first, so cells of an earlier pattern do not stay lit and a
            // null pattern leaves the whole grid unselected.
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    selectedCells[r][c] = false;
                }
            }
            if (pattern != null) {
                for (LockPatternView.Cell cell : pattern) {
                    // Each cell's row and column must lie in 0 to 2, or the array access throws.
                    selectedCells[cell.getRow()][cell.getColumn()] = true;
                }
            }
            invalidate();
        }
        try {
            ArrayList<String> list = new ArrayList<String>(10);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            for (int i = 0, size = list.size(); i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
