/*
 * Shows a bottom-anchored, full-width dialog that lists the cached apps in a grid of at most four
 * columns and lets the user confirm one with a "just once" or an "always" button. A tap on a grid
 * item updates the current selection. Either button records a tracking event, stores the chosen
 * mode and dismisses the dialog. When the fragment is destroyed, the stored mode and selected app
 * go to the registered listener. A nested item decoration spaces the grid columns evenly for both
 * left-to-right and right-to-left locales.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class AppSelectDialog extends DialogFragment {

    private final String logTag = StringLookup.decode("");

    /**
     * Apps shown in the grid, read from the repository cache in onViewCreated rather than from the
     * fragment arguments.
     */
    private ArrayList<AppItem2> apps;

    private AppSelectAdapter adapter;

    /**
     * Receives the final mode and app from onDestroy; it must be set through setListener before
     * the fragment is destroyed, or no result is delivered.
     */
    private OnAppChosenListener listener;

    /**
     * Mode values passed as the first argument of onAppChosen; they are instance constants, so
     * callers need an instance to compare against them.
     */
    public final int MODE_ALWAYS = 1;
    public final int MODE_JUST_ONCE = 2;
    public final int MODE_NONE = 3;

    /**
     * Starts as the first cached app and is replaced whenever the adapter reports a tapped item,
     * so pressing a button without tapping anything confirms the first app.
     */
    private AppItem2 selectedApp;

    private TextView justOnceView;
    private TextView alwaysView;

    private RecyclerView selectorView;

    /**
     * Stays MODE_NONE unless a button is pressed, so a dialog closed by back or an outside touch
     * reports MODE_NONE to the listener.
     */
    private int choice = MODE_NONE;

    /**
     * Set on the back key's ACTION_DOWN so the cancel listener, which runs afterwards, can tell a
     * back-key cancel from any other cancel.
     */
    private boolean dismissedByBack = false;

    /**
     * Packs the given list into the argument bundle so it survives fragment recreation; use this
     * factory instead of the constructor.
     */
    public static AppSelectDialog newInstance(@NonNull ArrayList<ResolveInfo> shortcuts) {
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList(StringLookup.decode(""), shortcuts);

        AppSelectDialog dialog = new AppSelectDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless style, so the layout and theme alone decide how the sheet looks.
        setStyle(DialogFragment.STYLE_NO_FRAME, com.king.launcher.R.style.DialogLauncherSelect);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@NonNull Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        HashSet<String> categories = new HashSet<>(1);
        categories.add(StringLookup.decode(""));
        categories.add(StringLookup.decode(""));
        if (!categories.isEmpty()) {
            categories.add(StringLookup.decode(""));
        }
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams paramsWindow = dialogWindow.getAttributes();
        // Anchors the window to the bottom edge, as wide as the screen and only as tall as its
        // content.
        paramsWindow.gravity = Gravity.BOTTOM;
        paramsWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        paramsWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(paramsWindow);

        // Both outside touches and the back key cancel the dialog, and each of them reaches the
        // cancel listener below.
        getDialog().setCanceledOnTouchOutside(true);
        // BACK
        getDialog().setCancelable(true);
        // A dialog sees the back key's ACTION_DOWN before it cancels on the key-up, so the flag is
        // already set when onCancel runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                DebugLogger.debug(StringLookup.decode(""), StringLookup.decode("")
                        + keyCode + StringLookup.decode("") + event);
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                        EventTracker3.track(37);
                        dismissedByBack = true;
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's default back handling
                // still cancels it.
                return false;
            }
        });

        // Replaces the dialog's cancel listener; it records an event only for cancels that did not
        // come from the back key, such as a touch outside.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DebugLogger.debug(StringLookup.decode(""), StringLookup.decode(""));
                if (!dismissedByBack) {
                    EventTracker3.track(36);
                }
            }
        });
    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.king.launcher.R.layout.launcher_app_select, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onViewCreated(view, savedInstanceState);

        // The grid shows whatever the repository holds at this moment; later changes to the cache
        // are not reflected.
        apps = AppInfoRepository.INSTANCE.getCachedApps();
        if (apps != null && apps.size() > 0) {
            selectedApp = apps.get(0);
        }

        justOnceView = view.findViewById(com.king.launcher.R.id.tv_just_once);
        alwaysView = view.findViewById(com.king.launcher.R.id.tv_always);
        selectorView = view.findViewById(com.king.launcher.R.id.rv_selector);

        // Builds the adapter, the column count and the spacing; it needs selectorView, so it must
        // run after the findViewById calls above.
        setupAdapter(apps);

        justOnceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before the mode is stored and before dismiss(), which
                // later leads to onDestroy delivering the result.
                handleChoice(true);
                choice = MODE_JUST_ONCE;
                dismiss();
            }
        });

        alwaysView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleChoice(false);
                choice = MODE_ALWAYS;
                dismiss();
            }
        });

        DebugLogger.debug(logTag, StringLookup.decode(""));
        EventTracker3.track(29);

        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Picks one of six tracking events from two facts: which button was pressed, and which kind of
     * app is selected. The kinds are this app's own package, a pinned app, or any other app, in
     * that order of precedence. For example, pressing "always" with a pinned third-party app
     * selected records the pinned/"always" event. Nothing is recorded when the application context
     * is null.
     */
    private void handleChoice(final boolean justOnce){

        if (BaseApplication.getAppContext() != null) {
            if (getContext().getPackageName().equals(selectedApp.getPackageName())) {
                if (justOnce) {
                    EventTracker3.track(33);
                } else {
                    EventTracker3.track(30);
                }
            } else if (selectedApp.isPinned()) {
                if (justOnce) {
                    EventTracker3.track(34);
                } else {
                    EventTracker3.track(31);
                }
            } else {
                if (justOnce) {
                    EventTracker3.track(35);
                } else {
                    EventTracker3.track(32);
                }
            }
        }

        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) {
            }
        }
    }

    private void setupAdapter(@NonNull ArrayList<AppItem2> apps) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            int appCount = apps.size();
            // The column count is capped at four because the decoration only defines offsets for
            // four column slots; with six apps this gives four columns and two rows.
            if (appCount > 4) appCount = 4;

            adapter = new AppSelectAdapter(LauncherApplication.getContext(), apps);

            // The same column count drives both the layout manager and the decoration, so each
            // item's position modulo this count matches its real column.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), appCount);
            selectorView.setLayoutManager(layoutManager);
            selectorView.setAdapter(adapter);

            AppSelectDialog.GridSpacingDecoration decoration = new AppSelectDialog.GridSpacingDecoration(selectorView, appCount);
            selectorView.addItemDecoration(decoration);

            // Only tracks the tapped item; confirming it is left to the two buttons.
            adapter.setListener(new AppSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemSelected(int position, AppItem2 item) {
                    selectedApp = item;
                }
            });
        }

        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogger.debug(logTag, StringLookup.decode(""));
        EventTracker3.track(39);

        // The result is delivered on destruction, so every way of closing the dialog (either
        // button, back, or an outside touch) reports once with the last stored mode.
        if (listener != null) {
            listener.onAppChosen(choice, selectedApp);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DebugLogger.debug(logTag, StringLookup.decode(""));

    }

    /**
     * Gives each column its own left and right inset so that the cells share the width evenly, the
     * gaps between neighbours are equal, and the outer columns sit flush with the padded edges.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private RecyclerView recyclerView;
        private int spanCount;

        private SpacingOffsets offsets;

        /**
         * Left and right insets in pixels for column slots zero to three; the slots the span count
         * does not use keep their computed values but are never read.
         */
        class SpacingOffsets {
            int firstLeft = 0;
            int firstRight = 0;
            int secondLeft = 0;
            int secondRight = 0;
            int thirdLeft = 0;
            int thirdRight = 0;
            int fourthLeft = 0;
            int fourthRight = 0;
        }

        public GridSpacingDecoration(@NonNull RecyclerView recyclerView, int spanCount) {
            this.recyclerView = recyclerView;
            this.spanCount = spanCount;
            // Offsets are computed once, from the screen width at construction, so getItemOffsets
            // only looks up the cached values.
            computeOffsets();
        }

        /**
         * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
         * the number of pixels that the item view should be inset by, similar to padding or margin.
         * The default implementation sets the bounds of outRect to 0 and returns.
         *
         * <p>
         * If this ItemDecoration does not affect the positioning of item views, it should set
         * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
         * before returning.
         *
         * <p>
         * If you need to access Adapter for additional data, you can call
         * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
         * View.
         *
         * @param outRect Rect to receive the output.
         * @param view    The child view to decorate
         * @param parent  RecyclerView this ItemDecoration is decorating
         * @param state   The current state of RecyclerView.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Items removed or not yet bound have no adapter position (a negative value), so they
            // get no extra inset.
            int position = parent.getChildAdapterPosition(view);

            if (position < 0) return;

            // Each item takes one span, so the remainder is its column; for example, position 5
            // with four columns is index 1, the second slot.
            int index = position % spanCount;

            switch (index) {
                case 0:
                    outRect.left = offsets.firstLeft;
                    outRect.right = offsets.firstRight;
                    break;

                case 1:
                    outRect.left = offsets.secondLeft;
                    outRect.right = offsets.secondRight;
                    break;

                case 2:
                    outRect.left = offsets.thirdLeft;
                    outRect.right = offsets.thirdRight;
                    break;

                case 3:
                    outRect.left = offsets.fourthLeft;
                    outRect.right = offsets.fourthRight;
                    break;

                default:
                    break;
            }
        }

        /**
         * leftRightSpace is the inset each item receives in total, and boundarySpace is the gap
         * between neighbouring items. Example with four columns, a screen width of 1440, padding
         * of 42 and an item width of 249: free space is 360, leftRightSpace is 90 and
         * boundarySpace is 120. Left-to-right insets are then 0/90, 30/60, 60/30 and 90/0. Each
         * cell is inset by 90 in total, every gap sums to 120 and both outer edges stay at zero.
         */
        private void computeOffsets() {
            int horizontalPadding = ScreenMetrics.dpToPx(14);
            int itemMinWidth = ScreenMetrics.dpToPx(83);
            float screenWidth = ScreenMetrics.getInstance(LauncherApplication.getContext()).getScreenWidth();
            float leftRightSpace = 1.0f * (screenWidth - horizontalPadding - horizontalPadding - itemMinWidth * spanCount) / spanCount;
            float boundarySpace = 1.0f * (screenWidth - horizontalPadding - horizontalPadding - itemMinWidth * spanCount) / (spanCount - 1);

            offsets = new SpacingOffsets();

            // The direction comes from the primary locale of the view's configuration, so the
            // insets are mirrored for right-to-left languages where column zero sits at the right.
            int layoutDirection = TextUtils.getLayoutDirectionFromLocale(getLocale(recyclerView.getContext().getResources().getConfiguration()));

            if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // With two columns each side simply gets a quarter of leftRightSpace, so every
                // item is inset by half of it in total.
                if (spanCount == 2) {
                    offsets.firstLeft = (int) (leftRightSpace / 4.0f);
                    offsets.firstRight = (int) (leftRightSpace / 4.0f);
                    offsets.secondLeft = (int) (leftRightSpace / 4.0f);
                    offsets.secondRight = (int) (leftRightSpace / 4.0f);
                } else {
                    // Slot i gets i times (boundarySpace minus leftRightSpace) on its left and the
                    // remainder of leftRightSpace on its right, which keeps each item's total
                    // inset equal to leftRightSpace.
                    offsets.firstLeft = 0;
                    offsets.firstRight = (int) leftRightSpace;
                    offsets.secondLeft = (int) (boundarySpace - leftRightSpace);
                    offsets.secondRight = (int) (leftRightSpace * 2.0f - boundarySpace);
                    offsets.thirdLeft = (int) (2 * (boundarySpace - leftRightSpace));
                    offsets.thirdRight = (int) (leftRightSpace * 3.0f - 2.0f * boundarySpace);
                    offsets.fourthLeft = (int) (3 * (boundarySpace - leftRightSpace));
                    offsets.fourthRight = (int) (leftRightSpace * 4.0f - boundarySpace * 3.0f);
                }
            } else {
                if (spanCount == 2) {
                    offsets.firstLeft = (int) (leftRightSpace / 4.0f);
                    offsets.firstRight = (int) (leftRightSpace / 4.0f);
                    offsets.secondLeft = (int) (leftRightSpace / 4.0f);
                    offsets.secondRight = (int) (leftRightSpace / 4.0f);
                } else {
                    // The mirror image of the left-to-right case: the first slot is flush on its
                    // right, and the left and right values are swapped.
                    offsets.firstLeft = (int) leftRightSpace;
                    offsets.firstRight = 0;
                    offsets.secondLeft = (int) (leftRightSpace * 2.0f - boundarySpace);
                    offsets.secondRight = (int) (boundarySpace - leftRightSpace);
                    offsets.thirdLeft = (int) (leftRightSpace * 3.0f - boundarySpace * 2.0f);
                    offsets.thirdRight = (int) (2 * (boundarySpace - leftRightSpace));
                    offsets.fourthLeft = (int) (leftRightSpace * 4.0f - boundarySpace * 3.0f);
                    offsets.fourthRight = (int) (3 * (boundarySpace - leftRightSpace));
                }
            }
        }

        @SuppressWarnings("deprecation")
        private Locale getLocale(Configuration config) {
            // From API 24 the configuration holds a locale list, so its first entry is used; older
            // releases only have the single deprecated field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
        }
    }

    /**
     * Kept as a plain field, so the caller must set it again on any new instance of the fragment.
     */
    public void setListener(OnAppChosenListener l) {
        this.listener = l;
    }

    /**
     * Called once from onDestroy with one of the MODE_ values and the app selected at that time.
     */
    public interface OnAppChosenListener {
        void onAppChosen(int mode, AppItem2 item);
    }

}
