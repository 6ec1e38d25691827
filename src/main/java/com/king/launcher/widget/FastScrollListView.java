/*
 * Wraps an inflated GLListView and FastScrollView, inserts a shade view between them, and wires
 * scrolling in both directions. List scroll events are passed on to registered scroll listeners
 * and, when the adapter is an AlphabetIndexAdapter, turned into the set of index letters currently
 * on screen for the FastScrollView. In the other direction the FastScrollView reports a picked
 * position, which becomes a list selection, and a progress value, which sets the shade's alpha.
 * Inflation must finish before setListAdapter and the other list calls, since the child references
 * are set only in onFinishInflate.
 */
package com.king.launcher.widget;

import app.util.ViewAnimator;
import app.util.PathResolver;
import app.util.GlRectDrawable;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.king.launcher.LauncherApplication;
import com.sys.gl.view.GLView;
import com.sys.gl.view.callbacks.HardwareDrawCallback;
import com.sys.gl.widget.GLAbsListView;
import com.sys.gl.widget.GLAdapterView;
import com.sys.gl.widget.GLBaseAdapter;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLListAdapter;
import com.sys.gl.widget.GLListView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Frame layout that holds a GLListView followed by a FastScrollView as its two children
 * and links the list to the fast-scroll letter index.
 */
public class FastScrollListView extends GLFrameLayout implements FastScrollView.OnScrollListener {
    /**
     * Extra scroll listeners, called in the order they were added each time the inner list
     * scrolls; the list's own listener slot is taken by setupListView.
     */
    private List<GLAbsListView.OnScrollListener> scrollListeners = new ArrayList<GLAbsListView.OnScrollListener>();
    private GLListView listView;
    private FastScrollView fastScrollView;
    private AlphabetIndexAdapter indexAdapter;
    /**
     * Reused on every scroll event and handed to the FastScrollView by reference, so its contents
     * change again on the next scroll.
     */
    private Set<Character> visibleLetters = new HashSet<Character>();
    /**
     * Overlay placed between the list and the fast-scroll view; its alpha follows onProgress.
     */
    private GLView shadeView;

    /**
     * Snapshot filled by saveTransform and written back by restoreTransform; until saveTransform
     * runs every value is 0, including the scales.
     */
    private float savedRotationX;
    private float savedRotationY;
    private float savedRotation;
    private float savedScaleX;
    private float savedScaleY;
    private float savedScaleZ;

    public FastScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return internal list view
     */
    public GLListView getListView() {
        return listView;
    }


    public FastScrollView getFastScrollView() {
        return fastScrollView;
    }

    /**
     * Configures the inner list and installs the one GLAbsListView listener that drives both the
     * forwarded callbacks and the letter highlighting; it runs from onFinishInflate after both
     * child references are set.
     */
    private void setupListView() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        listView.setDividerHeight(0);

        fastScrollView.setOrientation(1);

        listView.setVerticalScrollBarEnabled(false);
        //forward onScroll events to all attached scrollListeners
        listView.setOnScrollListener(new GLAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(GLAbsListView view, int scrollState) {
                // Scroll state changes are only forwarded; they do not affect the letter
                // highlighting.
                for (Iterator<GLAbsListView.OnScrollListener> it = scrollListeners.iterator(); it.hasNext();) {
                    GLAbsListView.OnScrollListener listener = it.next();
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(GLAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pass event on
                for (Iterator<GLAbsListView.OnScrollListener> it = scrollListeners.iterator(); it.hasNext();) {
                    GLAbsListView.OnScrollListener listener = it.next();
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // Without an index adapter, or before the fast-scroll view is known, scroll events
                // are only forwarded.
                if (indexAdapter == null || fastScrollView == null)
                    return;

                // re-populate visibleLetters set. this allows us to eliminate duplicates
                visibleLetters.clear();

                //for all of the visible items compute their index char,
                //then add it to a Set to eliminate duplicates
                for (int i = 0; i < visibleItemCount; i++) {
                    // Items whose index char is '*' are left out and the set drops duplicates,
                    // e.g. visible chars A, A, B, *, B give {A, B}.
                    char c = indexAdapter.getIndexChar(firstVisibleItem+i);
                    if (c != '*') {
                        visibleLetters.add(c);
                    }
                }

                // forward visible fast-index letters to FastScrollView
                fastScrollView.setActiveLetters(visibleLetters);
            }

        });

        Context _gc = BaseApplication.getAppContext();
        if( _gc == null ) {
        } else {
            final String _gn = _gc.getPackageName();
            if (_gn == null) {
            }
        }
    }

    @Override
    public void onFinishInflate() {

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        super.onFinishInflate();

        // The layout must supply exactly two children, the list first and the fast-scroll view
        // second; any other arrangement fails with IllegalArgumentException.
        if (getChildCount() != 2)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        // grab View references
        GLView a = getChildAt(0);
        GLView b = getChildAt(1);

        if (!(a instanceof GLListView) || !(b instanceof FastScrollView))
            throw new IllegalArgumentException(StringDecoder.decode(""));

        // set internal references for GLListView/FastScrollView
        fastScrollView = (FastScrollView) b;
        listView = (GLListView) a;

        // The shade is created after the type checks, so children 0 and 1 are still the list and
        // the fast-scroll view when they are read.
        shadeView = new GLView(getContext());
        GlRectDrawable bg = new GlRectDrawable(0, 0x99000000);
        shadeView.setBackground(bg);
        // Starts fully transparent, so it stays invisible until onProgress raises its alpha.
        shadeView.setAlpha(0f);
        shadeView.setFreeLayoutEnabled(true);
        shadeView.setTranslationY(-DensityUtils.dpToPx(getContext(), 80));
        // Index 1 puts the shade above the list and below the fast-scroll view, which moves to
        // index 2; it is 240 dp wide on the right edge, shifted up 80 dp and made 80 dp taller
        // than the screen plus the navigation bar, so it covers from above the top edge down past
        // the navigation bar.
        addView(shadeView, 1, new GLFrameLayout.LayoutParams(DensityUtils.dpToPx(LauncherApplication.getInstance().getApplicationContext(), 240), PathResolver.getScreenHeight() + DensityUtils.dpToPx
                (getContext(), 80) + PathResolver.getNavigationBarHeight(getContext()), Gravity.RIGHT));

        // setup internal references
        setupListView();

        Context _gc = BaseApplication.getAppContext();
        if( _gc == null ) {
        } else {
            final String _gn = _gc.getPackageName();
            if (_gn == null) {
            }
        }
    }


    public void setListAdapter(GLListAdapter adapter) {
        setup:
        {
            try {
                ArrayList<String> strings = new ArrayList<String>(9);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break setup;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break setup;
            }

            // The adapter is set first; only an AlphabetIndexAdapter also gets the fast-scroll
            // link, a first index build and this frame as the fast-scroll listener.
            listView.setAdapter(adapter);

            // A null adapter drops the index adapter, so onScroll stops computing letters.
            if (adapter == null) {
                indexAdapter = null;
            } else if (adapter instanceof AlphabetIndexAdapter) {
                indexAdapter = (AlphabetIndexAdapter) adapter;
                // The fast-scroll view must be attached before rebuildIndex, which hands the
                // letter map to it.
                indexAdapter.setFastScrollView(fastScrollView);

                // cache the initial state
                indexAdapter.rebuildIndex();
                fastScrollView.setListener(this);

            }
        }

        Context _gc = BaseApplication.getAppContext();
        if( _gc == null ) {
        } else {
            final String _gn = _gc.getPackageName();
            if (_gn == null) {
            }
        }
    }

    public void setItemLongClickListener(GLAdapterView.OnItemLongClickListener listener) {
        // Requires onFinishInflate to have run, since listView is used without a check.
        listView.setOnItemLongClickListener(listener);
    }

    public void addOnScrollListener(GLAbsListView.OnScrollListener listener) {
        // Listeners are never removed, and one added twice is called twice per event.
        scrollListeners.add(listener);
    }

    @Override
    public void onIndexSelected(int position) {
        if (listView != null) {
            // Letter positions are adapter positions while setSelection also counts header views,
            // so the header count is added, e.g. a letter at 5 with 2 headers selects row 7.
            int headerViewsCount = this.listView.getHeaderViewsCount();
            this.listView.setSelection(position + headerViewsCount);
        }
    }

    @Override
    public void onProgress(float pos) {
        if (shadeView != null) {
            // The fast-scroll progress value is used directly as alpha, so the shade becomes more
            // opaque as it grows.
            shadeView.setAlpha(pos);
        }
    }

    public void scrollToTop() {
        if (this.listView != null) {
            // Position 0 counts header views too, so this shows the very top of the list.
            this.listView.setSelection(0);
        }
    }



    public void setFastScrollEnabled(boolean enable) {

        if (fastScrollView != null) {
            ViewAnimator.getInstance().addView(fastScrollView, 1, enable);
        }
    }

    /**
     * A single Paint shared by all instances and passed whenever the layer type changes.
     */
    private static final Paint layerPaint = new Paint();
    /**
     * Sets a hardware layer together with the draw callback; disableHardwareDrawing below undoes
     * both steps.
     */
    public void enableHardwareDrawing(HardwareDrawCallback callback) {
        setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
        setHardwareDrawCallback(callback);
    }
    public void disableHardwareDrawing() {
        setLayerType(View.LAYER_TYPE_NONE, layerPaint);
        cleanHardwareDrawCallback();
    }

    public void saveTransform() {

        ArrayList<String> strings = new ArrayList<String>(5);

        for (int i = 0; i < 5; i++) {
            if ((i % 2) == 0) {
                strings.add(StringDecoder.decode("") + i);
            }
        }
        if (!strings.isEmpty()) {
            // Only rotations and scales are recorded; translation and alpha are not saved.
            savedRotationX = getRotationX();
            savedRotationY = getRotationY();
            savedRotation = getRotation();
            savedScaleX = getScaleX();
            savedScaleY = getScaleY();
            savedScaleZ = getScaleZ();
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void restoreTransform() {

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // Writes back the last snapshot; called before any saveTransform it sets the scales to 0.
        setRotationX(savedRotationX);
        setRotationY(savedRotationY);
        setRotation(savedRotation);
        setScaleX(savedScaleX);
        setScaleY(savedScaleY);
        setScaleZ(savedScaleZ);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public int getFirstVisiblePosition() {
        if (listView != null) {
            return listView.getFirstVisiblePosition();
        }

        // -1 means the inner list has not been set by inflation yet.
        return -1;
    }

    /**
     * Base adapter that maps each item to an index character and keeps, for each normalized
     * letter, the position of its first item, passing that map to the FastScrollView.
     */
    public static abstract class AlphabetIndexAdapter extends GLBaseAdapter {
        FastScrollView fastScroll;

        /**
         * Insertion order follows first appearance, so letters reach the fast-scroll view in list
         * order; the same map is cleared and refilled by every rebuild.
         */
        LinkedHashMap<Character, Integer> letterPositions = new LinkedHashMap<Character, Integer>();

        @Override
        public void notifyDataSetChanged() {
            // Every data change rebuilds the index, so setFastScrollView must have been called
            // before the first notification.
            super.notifyDataSetChanged();
            rebuildIndex();
        }

        // 返回指定位置条目的索引字符，滚动时'*'字符不计入可见字母。
        public abstract char getIndexChar(int pos);
        /**
         * Groups text by its first character in upper case: A to Z, '@', '~' and '$' stay,
         * everything else becomes '#', e.g. "apple" gives 'A' and "3d" gives '#'; an empty string
         * throws because charAt(0) has no character.
         */
        public Character toIndexLetter(String imgUrl) {
            if (imgUrl == null) {
                // null is grouped under '#'
                return '#';
            }

            // start with first character
            Character letter = imgUrl.toUpperCase().charAt(0);

            // group digits/special characters into single category ('#')
            if ((letter < 'A' || letter > 'Z') && letter != '@' && letter != '~' && letter != '$') {
                letter = '#';
            }

            return letter;
        }

        public void rebuildIndex() {
            letterPositions.clear();
            // Each item's index char is normalized through toIndexLetter and only its first
            // position is kept, e.g. chars B, b, C give {B=0, C=2}.
            for (int i = 0; i < getCount(); ++i) {
                Character c = toIndexLetter(Character.valueOf(getIndexChar(i)).toString());
                if (c == '*') {
                    continue;
                } else if (letterPositions.containsKey(c)) {
                    // keep the first position of each letter
                } else {
                    letterPositions.put(c, i);
                }
            }

            // Requires setFastScrollView to have been called; the same map object is passed each
            // time.
            fastScroll.setLetterMap(letterPositions);
        }



        public void setFastScrollView(FastScrollView fastScrollView) {
            this.fastScroll = fastScrollView;
        }

    }



}
