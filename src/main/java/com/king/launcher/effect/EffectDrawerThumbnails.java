/*
 * A horizontally scrolling GL strip of effect thumbnails. onFinishInflate builds one
 * EffectFolderItem for each EffectConfig in effectList, keys it by config id in folderItems, and
 * sets up a single ValueAnimator that slides and fades the whole strip. A click moves the
 * highlight, stores the id through AppSettings2, posts a SelectionEvent and scrolls the strip when
 * the item is near an edge. show and hide set the expanding direction and restart the shared
 * animator, whose listeners keep animating and visibility in step. onFinishInflate must run first,
 * because it creates container, folderItems, effectList and animator, which the other methods
 * read.
 */
package com.king.launcher.effect;

import app.util.ItemFadeAnimator;
import app.util.EventDispatcher;
import app.util.SelectionEvent;
import app.util.EffectConfig;
import app.util.SettingsStore2;
import app.util.PathResolver;
import app.util.EffectConfigA;
import app.util.AppSettings2;
import com.king.launcher.Launcher;
import app.util.FeatureGate2;
import app.util.ResourceBitmapTexture;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.EventLogger6;
import app.util.NoOpExecutor;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.king.launcher.R;
import com.king.launcher.effect.preview.FolderEffectPreviewView;
import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;
import com.sys.gl.widget.GLHorizontalScrollView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class EffectDrawerThumbnails extends GLHorizontalScrollView implements GLView.OnClickListener {
    /**
     * Id of the highlighted item and its key in folderItems; -1 means nothing is selected.
     */
    private int selectedId = -1;
    /**
     * Direction of the current or next animation run, read by both animator listeners.
     */
    private boolean expanding;
    private GLLinearLayout container;
    private int listHeight;
    /**
     * Set true at animation start and false at end or cancel, so it marks a run in progress.
     */
    private boolean animating = false;
    private ResourceBitmapTexture previewDrawable;
    /**
     * Width in pixels of each thumbnail. It is also the step used for every scroll distance.
     */
    private int itemWidth;
    private ValueAnimator animator;
    private Launcher owner;
    private SparseArray<EffectFolderItem> folderItems;
    /**
     * Selection snapshot from saveSelection, compared in getSelectedLabel to tell whether the
     * selection changed.
     */
    private int savedSelectedId = -1;

    private ArrayList<EffectConfig> effectList;

    public EffectDrawerThumbnails(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onFinishInflate() {
        ArrayList<String> pkgs = new ArrayList<>(7);
        for(int ii = 0; ii < 7; ii++){
            if(ii % 2 == 0){
                pkgs.add(new StringBuffer().append(StringLookup.decode("")).append(ii).toString());
            }
        }

        // The loop adds entries for ii = 0, 2, 4 and 6, so the list holds four and this branch
        // runs. super.onFinishInflate and all setup happen only inside it.
        if(!pkgs.isEmpty()){
            super.onFinishInflate();
            container = (GLLinearLayout)findViewById(R.id.desktop_effects_drawer);
            folderItems = new SparseArray<>();
            // Drops any children from XML, so the container holds only the generated items.
            container.removeAllViews();
            // One texture is shared by every preview.
            previewDrawable = new ResourceBitmapTexture(getContext(), R.drawable.effect_preview_grid);

            // List order sets each item's index and its left-to-right position.
            effectList = new ArrayList<>();
            effectList.add(new EffectConfigA(80, true, false));
            effectList.add(new ItemFadeAnimator(20, true, false));
            effectList.add(new NoOpExecutor(100, false, false));

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Fits 4.5 items across the screen: with a 1080 px screen and dpToPx returning 6, the
            // width is (1080 - 12) / 4.5 = 237 px after truncation.
            itemWidth = (int) (
                    (PathResolver.getScreenWidth() -
                            DensityUtils.dpToPx(getContext(), 2) * 2) /
                            4.5f);
            // The stored id picks which item starts highlighted, and onClick writes it back with
            // setConnectTimeout.
            selectedId = AppSettings2.getInstance().getConnectTimeout();
            for (int i = 0; i < effectList.size(); i++) {
                EffectFolderItem item = (EffectFolderItem) inflater.inflate(R.layout.layout_effects_folder_item,
                        null);
                FolderEffectPreviewView preview = item.getPreview();
                preview.setConfig(effectList.get(i));
                preview.setTexture(previewDrawable);
                int itemId = effectList.get(i).getId();
                // The tag carries the id, and onClick reads it back with an Integer cast.
                item.setTag(itemId);
                item.setItemIndex(i);
                item.setOnClickListener(this);
                if (selectedId == itemId) {
                    item.setSelectedState(true);
                }
                // Only ids 10 and 60 show the gate state. Every other item gets
                // updatePayFlag(false, false).
                if (itemId == 10 || itemId == 60) {
                    boolean eligible = FeatureGate2.checkEligibility();
                    boolean flagSet = FeatureGate2.isFlagSet();
                    item.updatePayFlag(eligible, flagSet);
                } else {
                    item.updatePayFlag(false, false);
                }
                folderItems.append(itemId, item);
                container.addView(item,
                        new GLLinearLayout.LayoutParams(itemWidth,
                                -1, 16.0f));
            }

            // Used only to work out the slide distance below.
            listHeight = getResources().getDimensionPixelSize(
                    R.dimen.effects_setting_list_height);

            // A single 0-to-1 animator serves both directions, and expanding picks which mapping
            // the update listener applies.
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            // Positive translationY moves the view down, so the strip moves by its list height
            // plus 20 dp.
            final int scrollDistance = listHeight
                    + DensityUtils.dpToPx(getContext(), 20);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();

                    if (expanding) {
                        // Because value stays in [0, 1], sqrt(x*x) equals 1 - value, so the offset
                        // falls linearly to 0 while alpha rises. At value 0.25 the offset is 0.75
                        // * scrollDistance.
                        float x = value - 1;
                        float inv = (float) Math.sqrt(x * x);
                        setTranslationY(scrollDistance * inv);
                        setAlpha(value);
                    } else {
                        // The offset is 1 - (1 - value)², which rises fast at first and then
                        // slows. At value 0.5 it is 0.75 * scrollDistance, with alpha at 0.5.
                        float x = 1 - value;
                        float inv = 1 - x * x;
                        setTranslationY(1.0f * scrollDistance * inv);
                        setAlpha(1 - value);
                    }
                }
            });

            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    animating = true;
                    if (expanding) {
                        // 0 is VISIBLE. Alpha is zeroed before the first frame so an expand starts
                        // fully transparent.
                        setVisibility(0);
                        setAlpha(0.0f);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    animating = false;
                    if (!expanding) {
                        // 8 is GONE. ValueAnimator.cancel also calls onAnimationEnd, so a
                        // cancelled collapse hides the strip too.
                        setVisibility(8);
                    }
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    animating = false;
                }
            });
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onClick(GLView v) {
        // Throws ClassCastException if the view's context is not a Launcher.
        owner = (Launcher) getContext();
        int id = (Integer) v.getTag();
        // A labelled block: break select skips the selection change and the scroll, but not the
        // trailing context check.
        select: {
            if (id == 10 || id == 60) {
                // When the user is eligible but the flag is not yet set, the click is only logged
                // and recorded, and the selection stays as it was.
                if (FeatureGate2.checkEligibility() && !FeatureGate2.isFlagSet()) {
                    String button = id == 10 ? StringLookup.decode("") : StringLookup.decode("");
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), button);
                    FeatureGate2.recordStringEvent(getContext(), StringLookup.decode(""), button);
                    break select;
                }
                if (FeatureGate2.isFlagSet()) {
                    String button = id == 10 ? StringLookup.decode("") : StringLookup.decode("");
                    EventLogger6.logEventWithData(StringLookup.decode(""), StringLookup.decode(""), button);
                }
            }
            if (selectedId != -1) {
                EffectFolderItem old = folderItems.get(selectedId);
                if (old != null) {
                    old.setSelectedState(false);
                }
            }
            // The tag came from an item stored in folderItems under the same id, so the lookup is
            // expected to find it. A null here would throw.
            EffectFolderItem selected = folderItems.get(id);
            selected.setSelectedState(true);
            selectedId = id;
            // Persisting here makes the next onFinishInflate or rebuildItems highlight the same
            // item.
            AppSettings2.getInstance().setConnectTimeout(selectedId);

            EventDispatcher.getInstance().post(
                    new SelectionEvent(SelectionEvent.TYPE_SELECT, id, selected
                            .getItemIndex()));

            int[] location = new int[2];
            v.getLocationInWindow(location);

            // Example with width 1080, itemWidth 237 and no padding: an item at x 800 gives 800 +
            // 355.5 ≥ 1080, so the strip scrolls right by 474. An item at x 200 gives 200 - 237 ≤
            // 0, so it scrolls left by 474.
            if (location[0] + itemWidth * 1.5f + getPaddingLeft() >= getWidth()) {
                smoothScrollToDelayed(getScrollX() + (itemWidth * 2), 250);
            } else if (location[0] - itemWidth - getPaddingLeft() <= 0) {
                smoothScrollToDelayed(getScrollX() - (itemWidth * 2), 250);
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if(ctx != null){
            String pkg = ctx.getPackageName();
            if(pkg != null){

            }
        }
    }

    /**
     * Scrolls horizontally to dest after delay milliseconds, by posting through ThreadManager.
     */
    private void smoothScrollToDelayed(final int dest, int delay) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(dest, 0);
            }
        }, delay);
        int x = 0;
        for(int ii=0; ii<=3; ii++){
            if(x / 2 == 0){
                x--;
            } else {
                x++;
            }
        }
    }

    public void scrollToSelected() {
        Context ctx = BaseApplication.getAppContext();
        // True when there is no app context or its package name is non-null.
        boolean sync = ctx == null ||ctx.getPackageName() != null;
        if(sync){
            if (selectedId != -1) {
                EffectFolderItem selected = folderItems.get(selectedId);
                if (selected != null) {
                    int index = selected.getItemIndex();
                    if (index != -1) {
                        // Puts the selected item third from the left. Index 4 scrolls to 2 *
                        // itemWidth, and indexes 0 and 1 give negative targets.
                        smoothScrollToDelayed((index - 2) * itemWidth, 50);
                    }
                }
            }
        }
        Context ctxb = BaseApplication.getAppContext();
        if(ctxb != null){
        }
    }

    public void show() {
        if (Build.VERSION.SDK_INT >= 16) {
            // Cancel fires the end callback while expanding still holds the old direction, so a
            // running collapse finishes as GONE before the expand starts. expanding must be set
            // before start because onAnimationStart reads it.
            if (animating) {
                animator.cancel();
            }
            expanding = true;
            scrollToSelected();
            animator.start();
        }
    }

    public void hide() {
        // Same order as in show. Unlike show, this method has no API level check.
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

    public boolean isShowingIn() {
        // True only while an expand animation is running, not while collapsing or idle.
        return (expanding && animating) ? true : false;
    }

    public void refreshSelection() {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        // This local shadows the field: the target id is 80 when SettingsStore2 is flagged,
        // otherwise 100.
        int selectedId = SettingsStore2.getInstance().isFlagged() ? 80 : 100;

        // Acts only when something is already selected and the target differs. With no selection
        // (-1) the call does nothing.
        if (-1 != this.selectedId && selectedId != this.selectedId) {
            EffectFolderItem old = folderItems.get(this.selectedId);
            if (old != null) {
                old.setSelectedState(false);
            }

            EffectFolderItem selected = folderItems.get(selectedId);
            if (selected != null) {
                selected.setSelectedState(true);
            }

            // Changes only the in-memory selection. It does not call AppSettings2 the way onClick
            // does.
            this.selectedId = selectedId;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void saveSelection() {
        savedSelectedId = selectedId;
    }

    public String getSelectedLabel() {
        String mname = StringLookup.decode("");
        String name = null;

        int n = mname.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(mname).append(StringLookup.decode("")).toString());
        for(int ii=n-1; ii >= 0; ii--){
            sb.append(mname.charAt(ii));
        }
        n = sb.toString().isEmpty() ? 0 : 1;
        if(n == 1){
            // If the selection changed since saveSelection, the label is the 1-based position, so
            // index 2 gives "3". If the item is missing, or the selection is unchanged, a decoded
            // fixed text is used instead.
            if(savedSelectedId != selectedId){
                EffectFolderItem selected = folderItems.get(selectedId);
                if (selected != null) {
                    name = Integer.toString(selected.getItemIndex() + 1);
                } else {
                    name = StringLookup.decode("");
                }
            } else {
                name = StringLookup.decode("");
            }
        }
        HashSet<String> set = new HashSet<>(1);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        n = set.isEmpty() ? 0 : 1;
        if(n == 0){
            return null;
        }
        n = set.isEmpty() ? 0 : 1;
        if(n == 1){
            set.add(StringLookup.decode(""));
        }
        return name;
    }

    /**
     * Needs onFinishInflate to have run, because container, effectList and previewDrawable are
     * used here without null checks.
     */
    public void rebuildItems() {
        String mname = StringLookup.decode("");

        int n = mname.length();
        StringBuilder sb = new StringBuilder(new StringBuffer().append(mname).append(StringLookup.decode("")).toString());
        for(int ii=n-1; ii >= 0; ii--){
            sb.append(mname.charAt(ii));
        }
        n = sb.toString().isEmpty() ? 0 : 1;
        if(n == 1){
            // Only the container is cleared. SparseArray.append replaces an existing entry that
            // has the same key, so folderItems ends up pointing at the new items by id.
            container.removeAllViews();
            // Recomputed from the current screen width with the same 4.5-items formula as
            // onFinishInflate.
            itemWidth = (int) ((PathResolver.getScreenWidth() - DensityUtils.dpToPx(getContext(), 2) * 2) / 4.5f);

            // Re-read from settings so the rebuilt strip highlights the persisted selection.
            selectedId = AppSettings2.getInstance().getConnectTimeout();
            for (int i = 0; i < effectList.size(); i++) {
                EffectFolderItem item = (EffectFolderItem) LayoutInflater.from(getContext()).inflate(R.layout.layout_effects_folder_item, null);
                FolderEffectPreviewView preview = item.getPreview();
                preview.setConfig(effectList.get(i));
                preview.setTexture(previewDrawable);
                int itemId = effectList.get(i).getId();
                item.setTag(itemId);
                item.setItemIndex(i);
                item.setOnClickListener(this);
                if (selectedId == itemId) {
                    item.setSelectedState(true);
                }

                // Same rule as onFinishInflate: only ids 10 and 60 show the gate state.
                if (itemId == 10) {
                    boolean eligible = FeatureGate2.checkEligibility();
                    boolean flagSet = FeatureGate2.isFlagSet();
                    item.updatePayFlag(eligible, flagSet);
                } else {
                    if (itemId == 60) {
                        boolean eligible = FeatureGate2.checkEligibility();
                        boolean flagSet = FeatureGate2.isFlagSet();
                        item.updatePayFlag(eligible, flagSet);
                    } else {
                        item.updatePayFlag(false, false);
                    }
                }

                folderItems.append(itemId, item);
                container.addView(item, new GLLinearLayout.LayoutParams(itemWidth, -1, 16.0f));
            }

        }
        Context ctxb = BaseApplication.getAppContext();
        if(ctxb != null){
        }
    }
}
