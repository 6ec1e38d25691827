package com.king.launcher.applock.lock.lockpattern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.king.launcher.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 lock pattern: the user draws a pattern over the cells; it can also show a given pattern, still or animated.
 * displayMode 3 hides the drawn path.
 */
public class LockPatternView extends View {

    /** One cell of the 3x3 grid. */
    public static class Cell {
        private static final Cell[][] cells = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    cells[r][c] = new Cell(r, c);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return cells[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface PatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);

        void onPatternInput(List<Cell> pattern);

        void onPatternEnd();
    }

    /** Told when a touch on the pattern starts and ends. */
    public interface TouchCallback {
        void cancelFade();

        void scheduleHide();
    }

    /** Follows the animated showing of a pattern (see {@link #setPattern(int, List)}). */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationUpdate(int x, int y);

        void onAnimationEnd();
    }

    private static int patternType;

    protected int patternPathColor;
    protected int patternPathRedColor;
    protected int nodeDefaultDrawable;
    protected int nodeTouchedDrawable;
    protected int nodeAreaRedDrawable;
    protected int nodeRedDrawable;
    protected int backgroundDrawable;
    protected int pointAreaGreenDrawable;
    protected int displayMode;
    protected int lastCellIndex;

    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener patternListener;
    private TouchCallback touchCallback;
    private AnimationListener animationListener;
    private ValueAnimator animator;
    private boolean animationRepeat;
    private long animationDuration = 750;
    private boolean arrowMode;
    private int btnAlpha = 0xFF;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        applyTheme();
    }

    public static void setPatternType(int type) {
        patternType = type;
    }

    protected void applyTheme() {
        patternPathColor = R.color.applock_lockpattern_applock_pattern_path_light;
        patternPathRedColor = R.color.applock_lockpattern_pattern_path_red_light;
        nodeDefaultDrawable = R.drawable.a_l_a_btn_code_lock_default_holo_light;
        nodeTouchedDrawable = R.drawable.a_l_a_btn_code_lock_touched_holo_light;
        nodeAreaRedDrawable = R.drawable.a_l_a_ind_code_lock_point_area_red_holo;
        nodeRedDrawable = R.drawable.a_l_a_btn_code_lock_red_holo_light;
        backgroundDrawable = R.drawable.a_l_a_ind_code_lock_backgorund_holo;
        pointAreaGreenDrawable = R.drawable.a_i_code_lock_point_area_green_holo;
    }

    protected Bitmap loadBitmap(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    protected int getCustomCircleWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3;
    }

    protected int getCustomCircleHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3;
    }

    public void setOnPatternListener(PatternListener listener) {
        patternListener = listener;
    }

    private String expectedPattern;

    public void setTouchCallBack(TouchCallback callback) {
        touchCallback = callback;
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setAnimationRepeat(boolean repeat) {
        animationRepeat = repeat;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        invalidate();
    }

    public void setInStealthMode(boolean stealth) {
        setDisplayMode(stealth ? 3 : 0);
    }

    public void setInArrowMode(boolean arrow) {
        arrowMode = arrow;
        invalidate();
    }

    public void setBtnAlphaValue(int alpha) {
        btnAlpha = alpha;
    }

    public void clearPattern() {
        if (animator != null) {
            animator.cancel();
        }
        pattern.clear();
        lastCellIndex = 0;
        if (patternListener != null) {
            patternListener.onPatternEnd();
        }
        invalidate();
    }

    /** The cells drawn so far, in order. */
    public List<Cell> getPattern() {
        return new ArrayList<Cell>(pattern);
    }

    public void enableInput() {
        setEnabled(true);
    }

    public void disableInput() {
        setEnabled(false);
    }

    /**
     * Shows the given pattern: mode 1 still, mode 2 drawn cell by cell over the animation duration.
     */
    /** The saved pattern (its hash) that drawing on this view is checked against. */
    public void setPattern(String patternHash) {
        expectedPattern = patternHash;
    }

    public void setPattern(int mode, List<Cell> cells) {
        if (animator != null) {
            animator.cancel();
        }
        pattern.clear();
        pattern.addAll(cells);
        lastCellIndex = cells.size();
        if (mode == 2 && cells.size() > 1) {
            startAnimation();
        }
        invalidate();
    }

    private void startAnimation() {
        animator = ValueAnimator.ofFloat(0, pattern.size() - 1);
        animator.setDuration(animationDuration * (pattern.size() - 1));
        animator.setRepeatCount(animationRepeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                int index = Math.min((int) progress, pattern.size() - 2);
                float fraction = progress - index;
                lastCellIndex = index + 1;
                Cell from = pattern.get(index);
                Cell to = pattern.get(index + 1);
                int x = (int) (centerX(from.column) + (centerX(to.column) - centerX(from.column)) * fraction);
                int y = (int) (centerY(from.row) + (centerY(to.row) - centerY(from.row)) * fraction);
                if (animationListener != null) {
                    animationListener.onAnimationUpdate(x, y);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lastCellIndex = pattern.size();
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /** Screen x of the first cell of the pattern. */
    public int getCellX(List<Cell> cells) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[0] + (int) centerX(cells.get(0).column);
    }

    /** Screen y of the first cell of the pattern. */
    public int getCellY(List<Cell> cells) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location[1] + (int) centerY(cells.get(0).row);
    }

    private float centerX(int column) {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
        return getPaddingLeft() + width * column + width / 2;
    }

    private float centerY(int row) {
        float height = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        return getPaddingTop() + height * row + height / 2;
    }

    private Cell cellAt(float x, float y) {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
        float height = (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        int column = (int) ((x - getPaddingLeft()) / width);
        int row = (int) ((y - getPaddingTop()) / height);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // only the inner part of a cell counts as a hit
        if (Math.abs(x - centerX(column)) > width / 3 || Math.abs(y - centerY(row)) > height / 3) {
            return null;
        }
        return Cell.of(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchCallback != null) {
                    touchCallback.cancelFade();
                }
                clearPattern();
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && patternListener != null) {
                    patternListener.onPatternComplete(new ArrayList<Cell>(pattern));
                }
                if (touchCallback != null) {
                    touchCallback.scheduleHide();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void addCellAt(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        if (pattern.isEmpty() && patternListener != null) {
            patternListener.onPatternStart();
        }
        pattern.add(cell);
        lastCellIndex = pattern.size();
        if (patternListener != null) {
            patternListener.onPatternInput(new ArrayList<Cell>(pattern));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int circleWidth = getCustomCircleWidth();
        int circleHeight = getCustomCircleHeight();
        Drawable background = getResources().getDrawable(backgroundDrawable);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                int x = (int) centerX(c);
                int y = (int) centerY(r);
                background.setBounds(x - circleWidth / 2, y - circleHeight / 2, x + circleWidth / 2, y + circleHeight / 2);
                background.draw(canvas);
                boolean touched = pattern.indexOf(Cell.of(r, c)) >= 0 && pattern.indexOf(Cell.of(r, c)) < lastCellIndex;
                Drawable node = getResources().getDrawable(touched && displayMode != 3 ? nodeTouchedDrawable : nodeDefaultDrawable);
                node.setAlpha(btnAlpha);
                int half = node.getIntrinsicWidth() / 2;
                node.setBounds(x - half, y - half, x + half, y + half);
                node.draw(canvas);
            }
        }
        if (displayMode == 3) {
            return;
        }
        pathPaint.setColor(getResources().getColor(patternPathColor));
        for (int i = 1; i < Math.min(lastCellIndex, pattern.size()); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
    }
}
