package com.king.launcher.menu.setting.gesturepassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.king.launcher.applock.lock.lockpattern.LockPatternView;
import com.king.launcher.applock.lock.lockpattern.PatternUtils;
import com.sys.gl.view.GLView;

import app.util.SettingsStore2;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad of the hidden folder: the drawn pattern is checked against the saved gesture password
 * (its cells as digits, {@link PatternUtils#patternToString}); a match unlocks the folder.
 */
public class GesturePasswordView extends GLView {

    public enum Mode {
        SETUP, CHECK
    }

    /** Told of the pattern drawn so far and when the folder is unlocked. */
    public interface PasswordListener {
        void onQueryChanged(String query);

        void showFolderAfterUnlock();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>(9);
    private Mode mode = Mode.CHECK;
    private PasswordListener listener;

    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setListener(PasswordListener listener) {
        this.listener = listener;
    }

    public void reset() {
        pattern.clear();
        invalidate();
    }

    private LockPatternView.Cell cellAt(float x, float y) {
        int column = (int) (x * 3 / Math.max(1, getWidth()));
        int row = (int) (y * 3 / Math.max(1, getHeight()));
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        return LockPatternView.Cell.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
            case MotionEvent.ACTION_MOVE:
                LockPatternView.Cell cell = cellAt(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) {
                    pattern.add(cell);
                    if (listener != null) {
                        listener.onQueryChanged(PatternUtils.patternToString(pattern));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                String drawn = PatternUtils.patternToString(pattern);
                if (drawn.equals(SettingsStore2.getInstance().getPassword()) && listener != null) {
                    listener.showFolderAfterUnlock();
                }
                reset();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 8f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                paint.setColor(pattern.contains(LockPatternView.Cell.of(r, c)) ? 0xFF2196F3 : 0x80FFFFFF);
                canvas.drawCircle(cellWidth * (c + 0.5f), cellHeight * (r + 0.5f), radius, paint);
            }
        }
    }
}
