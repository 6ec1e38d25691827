/*
 * A horizontally scrolling strip of effect thumbnails that slides and fades in or out, and records
 * which effect the user picks. onFinishInflate builds one reusable animator whose direction is
 * chosen by the expanding flag, so expand and collapse share it. setItems inflates an item per map
 * entry, adds only those that pass the per-type id checks, and gives each a click handler. A click
 * notifies the listener, moves the selection mark, stores the id in AppSettings2 and may scroll by
 * one item. selectedId, items and itemWidth are shared by the click handlers, scrollToSelected,
 * selectCurrentItem and getLabel.
 */
package com.king.launcher.effect;

import app.util.SettingsStore2;
import app.util.PathResolver;
import app.util.AppSettings2;
import app.util.Logger7;
import app.util.FeatureGate2;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.EventLogger6;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLHorizontalScrollView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class EffectListView extends GLHorizontalScrollView {
    /**
     * Returned by getLabel whenever no changed selection can be turned into a position.
     */
    public static final String defaultLabel = StringLookup.decode("");

    /**
     * Set by setItems as the screen width less 8dp of margin on each side, divided by 4.5, so four
     * and a half items fit across.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Id of the marked effect. setItems reloads it from settings for types 0 and 1, and any other
     * type keeps the previous value.
     */
    private int selectedId = 1;
    /**
     * Keyed by effect id, holding only the items actually added to the container. Lookups for ids
     * that were left out return null.
     */
    private SparseArray<EffectItem> items;
    /**
     * Direction of the shared animator, read by its listeners while it runs, so it must be set
     * before start().
     */
    private boolean expanding;
    private GLLinearLayout container;
    private ValueAnimator animator;
    /**
     * Set at start and cleared at end or cancel by the animator's listener.
     */
    private boolean animating = false;

    /**
     * Selection captured by saveSelection. getLabel compares it with selectedId.
     */
    private int savedId = 1;

    public EffectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // All setup below runs only when the application context is available.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            super.onFinishInflate();

            itemHeight = getResources().getDimensionPixelSize(R.dimen.effects_setting_list_height);
            container = (GLLinearLayout) findViewById(R.id.effects_list);

            items = new SparseArray<EffectItem>();

            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            // Slide distance is one item height plus 20dp.
            final int offset = itemHeight + DensityUtils.dpToPx(getContext(), 20);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // p runs from 0 to 1 over 500 ms.
                    float p = (Float) animation.getAnimatedValue();
                    // Expanding gives offset times |p-1|, a linear slide from offset back to 0
                    // while fading in. Collapsing gives offset times (1-(1-p)²), which eases out.
                    // At p = 0.5 it moves 0.75 of the offset while alpha drops to 0.5.
                    if (expanding) {
                        setTranslationY(offset * (float) Math.sqrt((p - 1) * (p - 1)));
                        setAlpha(p);
                    } else {
                        setTranslationY(offset * (1 - (1 - p) * (1 - p)));
                        setAlpha(1 - p);
                    }
                }
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    if (expanding) {
                        setVisibility(View.VISIBLE);
                        // Starting at alpha 0 keeps a view that was GONE from flashing at full
                        // opacity before the first update.
                        setAlpha(0f);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    if (!expanding) {
                        setVisibility(View.GONE);
                    } else {
                        // Centres the marked item only once the strip has fully opened.
                        scrollToSelected();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                    // Jumps straight to the visibility the interrupted direction was heading for,
                    // without the scroll that a finished expand performs.
                    if (expanding) {
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        String text = StringLookup.decode("");
        StringBuilder builder = new StringBuilder(text + StringLookup.decode(""));
        for (int i = text.length() - 1; i >= 0; i--) {
            builder.append(text.charAt(i));
        }
        builder.toString().isEmpty();
    }

    public void setItems(HashMap<Integer, Integer> effects, final int effectType, final OnItemSelectedListener listener) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        if (effects != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Example: with a 1080 px screen and 8dp = 24 px, (1080 - 48) / 4.5 = 229.33,
            // truncated to 229 px.
            itemWidth = (int) ((PathResolver.getScreenWidth() - DensityUtils.dpToPx(getContext(), 8) * 2) / 4.5f);

            container.removeAllViews();

            if (effectType == 0) {
                selectedId = AppSettings2.getInstance().getRetryInterval();
            } else if (1 == effectType) {
                selectedId = AppSettings2.getInstance().getPollInterval();
            }

            int count = 0;
            // HashMap iteration order decides each added item's index and its place in the row,
            // not the key order.
            for (Iterator<Map.Entry<Integer, Integer>> it = effects.entrySet().iterator(); it.hasNext(); ) {
                boolean include;
                EffectItem item = (EffectItem) inflater.inflate(R.layout.layout_effects_item, null);
                Map.Entry<Integer, Integer> ent = it.next();
                int resId = ent.getValue();
                item.getThumb().setImageResource(resId);
                int id = ent.getKey().intValue();
                // The tag carries the effect id that the click handler reads back.
                item.setTag(id);

                // The mark is set before filtering, so the selected id may belong to an item that
                // is never added.
                if (id == selectedId) {
                    item.setSelectedState(true);
                }

                // only items outside the checked list are added to the container
                if (effectType == 0) {
                    if (!isItemEnabled(id, effectType)) {
                        item.updatePayFlag(false, false);
                        include = true;
                    } else {
                        boolean b = FeatureGate2.checkEligibility();
                        boolean b1 = FeatureGate2.isFlagSet();
                        item.updatePayFlag(b, b1);
                        include = false;
                    }
                } else {
                    if (!isItemAllowed(id, effectType)) {
                        item.updatePayFlag(false, false);
                        include = true;
                    } else {
                        boolean b = FeatureGate2.checkEligibility();
                        boolean b1 = FeatureGate2.isFlagSet();
                        item.updatePayFlag(b, b1);
                        include = false;
                    }
                }

                item.setOnClickListener(new GLView.OnClickListener() {
                    @Override
                    public void onClick(GLView v) {
                        Object clickedTag = v.getTag();
                        Logger7.track(StringLookup.decode(""), StringLookup.decode("") + clickedTag);

                        // Runs only for Integer tags, but the edge scroll below runs for every
                        // click.
                        if (clickedTag != null && clickedTag instanceof Integer) {
                            int selected_id = ((Integer) clickedTag).intValue();
                            Logger7.track(StringLookup.decode(""), StringLookup.decode("") + String.valueOf(listener));
                            if (isItemEnabled(selected_id, effectType)
                                    || isItemAllowed(selected_id, effectType)) {
                                // For a gated id, eligibility without the flag logs the key,
                                // records the event and returns, so nothing is selected, stored or
                                // scrolled.
                                if (FeatureGate2.checkEligibility() && !FeatureGate2.isFlagSet()) {
                                    String pid = getItemKey(selected_id, effectType);
                                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), pid);
                                    FeatureGate2.recordStringEvent(EffectListView.this.getContext(), StringLookup.decode(""), pid);
                                    return;
                                }
                                if (FeatureGate2.isFlagSet()) {
                                    String pid = getItemKey(selected_id, effectType);
                                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), pid);
                                }
                            }

                            // The listener hears the choice before the mark moves and before the
                            // settings are written.
                            if (listener != null) {
                                listener.onItemSelected(selected_id, ((EffectItem) v).getItemIndex());
                            }

                            // Shift effect selection indicator
                            EffectItem previous = items.get(selectedId);
                            if (previous != null) {
                                previous.setSelectedState(false);
                            }
                            ((EffectItem) v).setSelectedState(true);
                            selectedId = selected_id;

                            // Only types 0 and 1 persist the choice; the getters used in setItems
                            // read it back.
                            Logger7.track(StringLookup.decode(""), StringLookup.decode("") + effectType);
                            if (effectType == 0) {
                                AppSettings2.getInstance().setRetryInterval(selected_id);
                            } else if (1 == effectType) {
                                AppSettings2.getInstance().setPollInterval2(selected_id);
                            }
                        }

                        final int[] p = new int[2];
                        v.getLocationInWindow(p);
                        // Window x coordinates pick the direction. With a width of 1080, itemWidth
                        // 229 and no padding, an item at x = 900 gives 1129 ≥ 1080, so the strip
                        // scrolls 229 px right after 250 ms. An item at x = 200 gives -29 ≤ 0 and
                        // scrolls left.
                        if (p[0] + itemWidth + getPaddingLeft() >= getWidth()) {
                            scrollToDelayed(getScrollX() + itemWidth, 250);
                        } else if (p[0] - itemWidth - getPaddingLeft() <= 0) {
                            scrollToDelayed(getScrollX() - itemWidth, 250);
                        }
                    }
                });

                if (include) {
                    // The index is the item's position among added items only. scrollToSelected
                    // and getLabel rely on it.
                    container.addView(item, new GLLinearLayout.LayoutParams(itemWidth, -1, 16));
                    item.setItemIndex(count);
                    items.append(id, item);
                    count++;
                }
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Returns null when the application context is missing. Otherwise it returns a default string,
     * replaced by a per-id string for the same id sets that isItemEnabled (type 0) and
     * isItemAllowed (type 1) accept.
     */
    private String getItemKey(int effectId, int effectType) {
        String decode = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            decode = StringLookup.decode("");
            if (effectType == 0) {
                switch (effectId) {
                    case 0:
                        decode = StringLookup.decode("");
                        break;
                    case 1:
                        decode = StringLookup.decode("");
                        break;
                    case 3:
                        decode = StringLookup.decode("");
                        break;
                    case 6:
                        decode = StringLookup.decode("");
                        break;
                    case 9:
                        decode = StringLookup.decode("");
                        break;
                    case 10:
                        decode = StringLookup.decode("");
                        break;
                }
            } else {
                switch (effectId) {
                    case 0:
                        decode = StringLookup.decode("");
                        break;
                    case 3:
                        decode = StringLookup.decode("");
                        break;
                    case 6:
                        decode = StringLookup.decode("");
                        break;
                    case 7:
                        decode = StringLookup.decode("");
                        break;
                    case 9:
                        decode = StringLookup.decode("");
                        break;
                    case 10:
                        decode = StringLookup.decode("");
                        break;
                }
            }
        }

        Context mm = BaseApplication.getAppContext();
        if (mm != null) {
            String pName = mm.getPackageName();
            AppLog2.infoDefault(pName);
        }

        return decode;
    }

    /**
     * True only when effectType is 0 and the id is one of 0, 1, 3, 6, 9 or 10. Every other type
     * gives false.
     */
    private boolean isItemEnabled(int effectId, int effectType) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        boolean ok = false;

        if (effectType == 0) {
            switch (effectId) {
                case 1:
                case 0:
                case 3:
                case 6:
                case 9:
                case 10:
                    ok = true;
            }
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return ok;
    }

    /**
     * True only when effectType is 1 and the id is one of 0, 3, 6, 7, 9 or 10. It also returns
     * false when a context exists but reports no package name.
     */
    private boolean isItemAllowed(int effectId, int effectType) {
        HashSet<String> activeEffects = new HashSet<String>(9);
        activeEffects.add(StringLookup.decode(""));
        activeEffects.add(StringLookup.decode(""));

        boolean ok = false;

        if (!activeEffects.isEmpty()) {
            activeEffects.add(StringLookup.decode(""));
            if (effectType == 1) {
                if (effectId == 7
                        || effectId == 0
                        || effectId == 3
                        || effectId == 6
                        || effectId == 9
                        || effectId == 10) {
                    ok = true;
                }
            }
        }
        Context mm = BaseApplication.getAppContext();
        if (mm != null) {
            String pName = mm.getPackageName();
            if (pName == null) {
                return false;
            }
        }

        return ok;
    }

    /**
     * Defers smoothScrollTo(pos, 0) by the given delay, so the scroll happens after the current
     * click or animation callback has returned.
     */
    private void scrollToDelayed(final int pos, int duration) {
        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(pos, 0);
            }
        }, duration);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void scrollToSelected() {
        EffectItem item = items.get(selectedId);
        if (item != null) {
            // Scrolls so that two item widths sit before the marked item, placing it third from
            // the left. Index 5 with width 229 gives 687; index 0 gives -458.
            int scrollX = (item.getItemIndex() - 2) * itemWidth;
            scrollToDelayed(scrollX, 50);
        }
    }

    public void expand() {
        if (animating) {
            // Cancelling before flipping expanding lets the interrupted run settle with its own
            // direction's visibility. The animator then restarts from p = 0.
            animator.cancel();
        }
        expanding = true;
        animator.start();
    }

    public void collapse() {
        if (animating) {
            animator.cancel();
        }
        expanding = false;
        animator.start();
    }

    public void cancelAnimation() {
        if (animating) {
            animator.cancel();
        }
    }

    /**
     * True only while an expand is in progress, not during a collapse or at rest.
     */
    public boolean isAnimatingOpen() {
        return expanding && animating;
    }

    /**
     * Moves the mark to id 1, or to id 2 in alternate mode, without notifying the listener or
     * writing settings.
     */
    public void selectCurrentItem() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        int selected = 1;
        if (SettingsStore2.getInstance().isAlternateMode()) {
            selected = 2;
        }

        if (selected != selectedId) {
            EffectItem oldItem = items.get(selectedId);
            if (oldItem != null) {
                oldItem.setSelectedState(false);
            }
            EffectItem newItem = items.get(selected);
            if (newItem != null) {
                newItem.setSelectedState(true);
            }
            selectedId = selected;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public void saveSelection() {
        savedId = selectedId;
    }

    /**
     * Returns the 1-based position of the marked item, for example "3" for index 2, but only when
     * the selection changed since saveSelection. Otherwise, or when that id has no added item, it
     * returns defaultLabel.
     */
    public String getLabel() {
        Context mm = BaseApplication.getAppContext();
        if (mm != null) {
            String pName = mm.getPackageName();
            AppLog2.infoDefault(pName);
        }

        String label = null;

        if (savedId != selectedId) {
            EffectItem selectedItem = items.get(selectedId);
            if (selectedItem != null) {
                label = Integer.toString((selectedItem.getItemIndex() + 1));
            }
        }

        if (label == null) {
            label = defaultLabel;
        }

        ArrayList<String> list = new ArrayList<String>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        if (!list.isEmpty()) {
            return label;
        }
        return null;
    }

    /**
     * Receives the effect id and the item's position among the added items.
     */
    public static interface OnItemSelectedListener {
        public void onItemSelected(int effectId, int index);
    }

}
