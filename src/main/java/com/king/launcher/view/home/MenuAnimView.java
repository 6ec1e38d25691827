/*
 * Shows five menu item views that fly out from a point on the container's left edge and vertical
 * middle when the menu opens and shrink back toward that point when it closes. refresh() rebinds
 * the items from MenuConfig if the current FunType changed, then posts showMenu and vibrates.
 * showMenu records each item's laid-out position once, grows the container to the expanded height
 * and starts one AnimatorSet per item. hide, hideDelayed and dismiss run the reverse animations,
 * and their end listener makes items invisible and shrinks the container. A click dismisses the
 * menu, vibrates and opens ChatActivity with the item's index; the expanded flag decides whether
 * opening or closing runs at all.
 */
package com.king.launcher.view.home;

import app.util.AnalyticsTracker3;
import app.util.AppLog2;
import app.util.DensityUtils2;
import app.util.FunTypeManager;
import app.util.FunTypeManager.FunType;
import app.util.IntPair;
import app.util.MenuConfig;
import app.util.MenuPosition;
import app.util.StringLookup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.king.launcher.R;
import com.king.launcher.chat.ui.ChatActivity;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Content View for Anim
 */
public class MenuAnimView extends FrameLayout implements View.OnClickListener {


    ////////////////////////////////////////////////////////////////////////////////
    // Widgets

    private MenuAvaterView firstItem;
    private MenuAvaterView secondItem;
    private MenuAvaterView thirdItem;
    private MenuAvaterView fourthItem;
    private MenuAvaterView fifthItem;

    ////////////////////////////////////////////////////////////////////////////////
    // Internal
    private final ArrayMap<View, MenuPosition> itemPositions = new ArrayMap<>();
    /**
     * Created once in layoutItems; its Y is the vertical point items animate from and back to.
     */
    private MenuPosition center;

    /**
     * Used as the starting scale and alpha of the expand animation and as the ending alpha of the
     * collapse animation.
     */
    private final float itemSpacingHalf = 0.5f;
    private final float expandScale = 1.0f;
    /**
     * End scale of the collapse animation, so hidden items finish at a fifth of their size.
     */
    private final float collapseScale = 0.2f;
    /**
     * Start scale and start alpha of the collapse animation.
     */
    private final float defaultScale = 1.0f;

    /**
     * Length of every expand AnimatorSet; collapse length comes from the caller's delay instead.
     */
    private final long expandDuration = 400;
    private final long collapseDuration = 400;

    /**
     * Item size in pixels, used only to place the animation center half an item from the edges.
     */
    private final int itemSizePx;
    /**
     * Height applied by setExpanded(false) and at the end of the collapse animation;
     * expandedHeightPx is applied by setExpanded(true).
     */
    private final int collapsedHeightPx;
    private final int expandedHeightPx;


    ////////////////////////////////////////////////////////////////////////////////
    // Status
    private boolean expanded = false;

    /**
     * FunType the items were last bound for; refresh compares it with
     * MenuConfig.getCurrentFunType() to decide whether to rebind.
     */
    private FunType funType = FunType.DEFAULT; // current menu type


    public MenuAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Converted here because the pixel fields are final and must be set before the constructor
        // ends.
        itemSizePx = DensityUtils2.dpToPx(getContext(), 32.0f);
        collapsedHeightPx = DensityUtils2.dpToPx(getContext(), 100.0f);
        expandedHeightPx = DensityUtils2.dpToPx(getContext(), 166.0f);
        // Inflation and binding run during construction, so the item views exist before any other
        // method touches them.
        initViews();
    }

    /**
     * Two-argument form used when the view is inflated from XML.
     */
    public MenuAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /** Call inside constructor */
    private void initViews() {
        // Inflates with this view as root, so the children attach directly to this FrameLayout;
        // the lookups below need ivFun01 to ivFun05 in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_menu_anim, this);

        firstItem = findViewById(R.id.ivFun01);
        secondItem = findViewById(R.id.ivFun02);
        thirdItem = findViewById(R.id.ivFun03);
        fourthItem = findViewById(R.id.ivFun04);
        fifthItem = findViewById(R.id.ivFun05);

        // All five items share one listener; onClick tells them apart by their FunType, not their
        // ids.
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        thirdItem.setOnClickListener(this);
        fourthItem.setOnClickListener(this);
        fifthItem.setOnClickListener(this);

        bindMenuData();

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null){
        }
    }


    /** Binds the menu entries to the item views */
    private void bindMenuData() {

        Context context = BaseApplication.getAppContext();
        // Entries are bound unless an app context exists whose package name is null.
        if (context == null || context.getPackageName() != null){

            // load data
            int i = 1;
            // The iteration order of MenuConfig.getItems() decides which entry goes to which slot;
            // entries after the fifth are skipped, and with fewer than five the remaining slots
            // keep their earlier data.
            for (Map.Entry<FunType, IntPair> entry : MenuConfig.getItems().entrySet()) {

                // only the first five entries are shown
                if (i == 1){
                    firstItem.setData(entry);
                }else if (i == 2){
                    secondItem.setData(entry);
                }else if (i == 3){
                    thirdItem.setData(entry);
                }else if (i == 4){
                    fourthItem.setData(entry);
                }else if (i == 5){
                    fifthItem.setData(entry);
                }

                i++;
            }
        }

        List<String> urls = new ArrayList<>(8);
        for (int j = 0; j < 8; j++) {
            if (j % 2 == 0){
                urls.add(StringLookup.decode("")+j);
            }
        }

        if (!urls.isEmpty()) {
        }
    }


    /**
     * Opens the menu; while it is already expanded only the final log runs.
     */
    public void refresh() {


        Set<String> folderIds = new HashSet<>();
        folderIds.add(StringLookup.decode(""));
        folderIds.add(StringLookup.decode(""));
        folderIds.add(StringLookup.decode(""));
        if (folderIds.isEmpty()) {
        }
        folderIds.add(StringLookup.decode(""));

        // only when not already showing
        if (!isExpanded()) {

            // refresh content
            FunType newFunType = MenuConfig.getCurrentFunType();
            // Rebinding happens only on a type change, so repeated refreshes with the same type
            // reuse the bound data.
            if (newFunType != funType){
                // reload data
                funType = newFunType;

                Log.i  (StringLookup.decode(""), StringLookup.decode(""));

                bindMenuData();
            }

            // show: async expand animation
            {
                // Posting queues showMenu on the UI thread's message queue instead of running it
                // now, so layoutItems reads the container height and item coordinates after any
                // pending layout.
                post(this::showMenu);
            }

            // Vibrates right away, before the posted expand animation starts.
            vibrate2();
        }

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * layoutItems runs before setExpanded grows the height, so the center is derived from the
     * height at that moment.
     */
    private void showMenu() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        layoutItems();

        // mark as expanded
        setExpanded(true);

        // Each item gets its own AnimatorSet; all start in the same call, so they play together.
        animateItemIn(firstItem);
        animateItemIn(secondItem);
        animateItemIn(thirdItem);
        animateItemIn(fourthItem);
        animateItemIn(fifthItem);

        {
            Set<String> mBloomfilter = new HashSet<>();
            mBloomfilter.add(StringLookup.decode(""));
            mBloomfilter.add(StringLookup.decode(""));
            mBloomfilter.add(StringLookup.decode(""));
            if (mBloomfilter.isEmpty()) {
            }
            mBloomfilter.add(StringLookup.decode(""));
        }
    }

    /**
     * The service lookup and call are wrapped so that any exception, such as a null service or a
     * missing vibrate permission, is only printed.
     */
    private void vibrate2() {
        // Acquire Vibrate service
        try {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(StringLookup.decode(""));
            // A single 100 ms pulse.
            vibrator.vibrate(100);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /** Prepare coordinates after view inflate */
    private void layoutItems() {
        Set<String> strings = new HashSet<>();
        strings.add(StringLookup.decode(""));
        strings.add(StringLookup.decode(""));
        strings.add(StringLookup.decode(""));
        if (strings.isEmpty()) {
        }
        strings.add(StringLookup.decode(""));
        // positions are only recorded once
        if (itemPositions.size() <= 0) {

            // Computed only on the first call; later height changes do not move the center.
            // Example: getHeight() 300 and itemSizePx 96 give top = 150 - 48 = 102.
            int left = itemSizePx / 2;
            int top = getHeight() / 2 - itemSizePx / 2;
            center = new MenuPosition(left, top);

            // record current positions via getX/getY()
            savePosition(firstItem);
            // Positions are stored before any animation moves the items, because the getX and getY
            // values include translation.
            savePosition(secondItem);
            savePosition(thirdItem);
            savePosition(fourthItem);
            savePosition(fifthItem);
        }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode("")+System.currentTimeMillis());
    }



    private void savePosition(View view) {
        if (view != null && itemPositions != null) {
            // getX and getY are left/top plus the current translation, so this reading is taken as
            // the item's resting spot.
            itemPositions.put(view, new MenuPosition(view.getX(), view.getY()));
        }
    }


    /**
     * Starts each item at translation (-startX, centerY - startY), which is parent x 0 and y
     * centerY, and moves it to translation 0. Example: rest at (200, 40) with centerY 102 starts
     * at (-200, 62). Scale and alpha grow from 0.5 to 1 over 400 ms.
     */
    private void animateItemIn(final MenuAvaterView item) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Items with no stored position, or a call before center exists, get no animation.
        if (item != null && itemPositions != null && center != null && itemPositions.get(item) != null) {

            center.getX(); // result unused
            float centerY = center.getY();

            final float startX = Objects.requireNonNull(itemPositions.get(item)).getX();
            final float startY = Objects.requireNonNull(itemPositions.get(item)).getY();


            final float endX = 0.0f;

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0.0f - startX, endX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, centerY - startY, 0);
            ObjectAnimator aniamtorScaleX = ObjectAnimator.ofFloat(item, View.SCALE_X, itemSpacingHalf, expandScale);
            ObjectAnimator aniamtorScaleY = ObjectAnimator.ofFloat(item, View.SCALE_Y, itemSpacingHalf, expandScale);
            ObjectAnimator aniamtorAlpha = ObjectAnimator.ofFloat(item, View.ALPHA, itemSpacingHalf, 1.0f);

            AnimatorSet animation = new AnimatorSet();
            animation.setDuration(expandDuration);
            animation.playTogether(animatorX, animatorY, aniamtorScaleX, aniamtorScaleY, aniamtorAlpha);

            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // Repeats the flag setExpanded already set, once per finished item.
                    expanded = true;
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);

                    if (item != null) {
                        // Made visible at the start because a previous collapse left the item
                        // INVISIBLE.
                        item.setVisibility(View.VISIBLE);

                        // Logs event 1 with the item's FunType index as each item appears.
                        int index = FunTypeManager.getInstance().getIndex(item.getFunType());
                        AnalyticsTracker3.INSTANCE.logEventWithValue(1, index);
                    }

                }
            });

            animation.start();
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }



    /**
     * Collapses over 400 ms.
     */
    public void hide(){
        hideDelayed(400);
    }


    /**
     * The delay argument becomes the collapse AnimatorSet's duration, not a wait before it starts.
     */
    public void hideDelayed(long delay) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (isExpanded()) {
            // The expanded check runs now; the collapse itself runs later from the queue.
            post(()->hideItems(delay));
        }

        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null){
        }
    }

    private void hideItems(long delay) {
        Context context = BaseApplication.getAppContext();
        if (context != null){
            // Positions are normally already stored, so this only records them if showMenu never
            // ran.
            layoutItems();

            animateItemOut(firstItem, delay);
            animateItemOut(secondItem, delay);
            animateItemOut(thirdItem, delay);
            animateItemOut(fourthItem, delay);
            animateItemOut(fifthItem, delay);
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }


    /**
     * Mirror of animateItemIn: translation goes from 0 to (-startX, centerY - startY), scale from
     * 1 to 0.2 and alpha from 1 to 0.5.
     */
    private void animateItemOut(final MenuAvaterView item, long delay) {
        Context context = BaseApplication.getAppContext();
        if (context == null){
            AppLog2.debugDefault(StringLookup.decode(""));
        } else if (item != null && itemPositions != null && center != null && itemPositions.get(item) != null) {

            center.getX(); // result unused
            float centerY = center.getY();

            final float startX = Objects.requireNonNull(itemPositions.get(item)).getX();
            final float startY = Objects.requireNonNull(itemPositions.get(item)).getY();

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, 0.0f, 0.0f - startX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0.0f, centerY - startY);
            ObjectAnimator aniamtorScaleX = ObjectAnimator.ofFloat(item, View.SCALE_X, defaultScale, collapseScale);
            ObjectAnimator aniamtorScaleY = ObjectAnimator.ofFloat(item, View.SCALE_Y, defaultScale, collapseScale);
            ObjectAnimator aniamtorAlpha = ObjectAnimator.ofFloat(item, View.ALPHA, defaultScale, itemSpacingHalf);

            AnimatorSet animation = new AnimatorSet();
            // The caller's delay sets how long the collapse plays.
            animation.setDuration(delay);
            animation.playTogether(animatorX, animatorY, aniamtorScaleX, aniamtorScaleY, aniamtorAlpha);

            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    expanded = false;
                    if (item != null) {
                        // set invisible after hide, not gone
                        item.setVisibility(View.INVISIBLE);
                    }

                    // --- reset size ---
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Only the first item to finish finds the expanded height, so the resize and
                    // GONE happen once; later items see the collapsed height and skip.
                    if (layoutParams.height != collapsedHeightPx) {
                        layoutParams.height = collapsedHeightPx;
                        setLayoutParams(layoutParams);

                        setVisibility(GONE);
                    }
                }
            });

            animation.start();
        }


        try {
            List<String> mBloomfilter2 = new ArrayList<>(6);
            mBloomfilter2.add(StringLookup.decode(""));
            mBloomfilter2.add(StringLookup.decode(""));
            mBloomfilter2.add(StringLookup.decode(""));
            if (mBloomfilter2.isEmpty()) {
                return;
            }

            for (String filterId : mBloomfilter2) {
                AppLog2.infoDefault(""+filterId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void dismiss() {
        {
            String key = StringLookup.decode("");
            int n = key.length();
            StringBuilder builder = new StringBuilder(key+StringLookup.decode(""));
            for (int i = n - 1; i >= 0; i--) {
                char c = key.charAt(i);
                builder.append(c);
            }

            // Only while expanded: starts a 10 ms collapse, then at once marks the menu collapsed
            // and hides the container, so the container is GONE while the queued animation runs.
            // Because setExpanded(false) already sets the collapsed height, the end listener's
            // resize branch does not repeat.
            if (!builder.toString().isEmpty() && isExpanded()) {
                hideDelayed(10);
                setExpanded(false);
                setVisibility(View.GONE);
            }
        }

        AppLog2.warn(StringLookup.decode(""), StringLookup.decode(""));
    }


    ////////////////////////////////////////////////////////////////////////////////
//    ClickListener
    ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View view) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // dismiss immediately
        dismiss();

        // vibrate
        vibrate2();

        // jump to page
        if (view instanceof MenuAvaterView) {

            // create intent
            FunType funType = ((MenuAvaterView)view).getFunType();
            // Built with the application context; the item's index travels as an int extra.
            Intent intent = new Intent(getContext().getApplicationContext(), ChatActivity.class);

            // add extra
            int index = FunTypeManager.getInstance().getIndex(funType);
            Log.i(StringLookup.decode(""), StringLookup.decode("")+index);
            // Logs event 2 with the clicked item's index.
            AnalyticsTracker3.INSTANCE.logEventWithValue(2, index);
            intent.putExtra(StringLookup.decode(""), index);

            // From an Activity the chat screen starts for a result with request code 1120; from
            // any other context FLAG_ACTIVITY_NEW_TASK is required to start an activity.
            if (getContext() != null && getContext() instanceof Activity) {
                // same task
                ((Activity) getContext()).startActivityForResult(intent, 1120);
            } else {
                // outside an activity: new task
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

        }

        Context context = BaseApplication.getAppContext();
        if (context == null){
            AppLog2.debugDefault(StringLookup.decode(""));
        }

    }


    ////////////////////////////////////////////////////////////////////////////////
//    Getters & Setters
    ////////////////////////////////////////////////////////////////////////////////

    private void setExpanded(boolean expanded) {
        boolean applyHeight = true;
        try {
            List<String> mBloomfilter = new ArrayList<>(4);
            mBloomfilter.add(StringLookup.decode(""));
            mBloomfilter.add(StringLookup.decode(""));
            mBloomfilter.add(StringLookup.decode(""));
            if (mBloomfilter.isEmpty()) {
                applyHeight = false;
            } else {
                for (String filterId : mBloomfilter) {
                    AppLog2.infoDefault(filterId+"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            applyHeight = false;
        }

        if (applyHeight) {
            // setLayoutParams requests a new layout, so the height change takes effect on the next
            // pass.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (expanded) {
                // expand height
                layoutParams.height = expandedHeightPx;
                this.expanded = true;
            } else {
                layoutParams.height = collapsedHeightPx;
                this.expanded = false;
            }

            setLayoutParams(layoutParams);
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Read by refresh, hideDelayed and dismiss to decide whether to act.
     */
    public boolean isExpanded() {
        return expanded;
    }
}
