/*
 * Shows a dialog fragment that explains a denied permission and offers a settings button and a
 * cancel button. onAttach stores the context, onCreateView uses it to style the dialog window
 * before inflating the layout, and onViewCreated wires the two buttons. Each button dismisses the
 * dialog, then passes its own view to the listener set through setSettingListener or
 * setCancelListener, if one is set. Views are looked up through a per-fragment cache that is
 * cleared when the view is destroyed.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welrovan.cleanboost.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 权限拒绝说明弹窗
 */
public final class PermissionRejectDialog extends DialogFragment {
    /**
     * Holds the static factory, which newInstance forwards to.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onAttach; onCreateView reports an uninitialized error if it is still null.
     */
    private Context context;
    private Function1<? super View, Unit> settingListener;
    private Function1<? super View, Unit> cancelListener;

    public PermissionRejectDialog() {
        this.viewCache = (Map) new LinkedHashMap();
    }

    /**
     * Maps view ids to views found under the root; findCachedView fills it on demand and
     * onDestroyView empties it, so no views from an earlier view hierarchy remain.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void onAttach(Context context) {
        Preconditions3.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions3.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The back key cannot cancel the dialog; only the two buttons close it.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                // A transparent window background, so only the inflated layout shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
                View decorView = window.getDecorView();
                Context context = this.context;
                Context context2 = null;
                if (context == null) {
                    Preconditions3.throwUninitialized("mContext");
                    context = null;
                }
                // 17 dp of padding on each side of the decor view keeps the full-width dialog off
                // the screen edges.
                int dpToPx = DensityUtils2.dpToPx(context, 17.0f);
                Context context3 = this.context;
                if (context3 == null) {
                    Preconditions3.throwUninitialized("mContext");
                } else {
                    context2 = context3;
                }
                decorView.setPadding(dpToPx, 0, DensityUtils2.dpToPx(context2, 17.0f), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                Preconditions3.checkNotNullExpressionValue(attributes, "attributes");
                window.setAttributes(applyDialogLayout(attributes));
                // Clears translucent status (0x04000000) and sets the draws-system-bar-backgrounds
                // flag (0x80000000), which setStatusBarColor needs in order to paint the bar
                // transparent.
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                window.setStatusBarColor(0);
            }
        }
        return inflater.inflate(R.layout.dialog_permission_reject_tip, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions3.checkNotNullParameter(view, "view");
        ((TextView) findCachedView(R.id.mTvSetting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PermissionRejectDialog.onSettingClick(PermissionRejectDialog.this, view);
            }
        });
        ((TextView) findCachedView(R.id.mTvCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PermissionRejectDialog.onCancelClick(PermissionRejectDialog.this, view);
            }
        });
    }

    /**
     * Dismisses first, then looks the button up again through the cache and hands it to the
     * listener; the clicked view argument is not used.
     */
    private static final void onSettingClick(PermissionRejectDialog fragment, View it) {
        Preconditions3.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
        Function1<? super View, Unit> cancelCallback = fragment.settingListener;
        if (cancelCallback != null) {
            TextView textView = (TextView) fragment.findCachedView(R.id.mTvSetting);
            Preconditions3.checkNotNullExpressionValue(textView, "mTvSetting");
            cancelCallback.invoke(textView);
        }
    }

    private static final void onCancelClick(PermissionRejectDialog fragment, View it) {
        Preconditions3.checkNotNullParameter(fragment, "this$0");
        fragment.dismiss();
        Function1<? super View, Unit> cancelCallback = fragment.cancelListener;
        if (cancelCallback != null) {
            TextView textView = (TextView) fragment.findCachedView(R.id.mTvCancel);
            Preconditions3.checkNotNullExpressionValue(textView, "mTvCancel");
            cancelCallback.invoke(textView);
        }
    }

    /**
     * -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 17 is Gravity.CENTER: full width, content height,
     * centered.
     */
    private final WindowManager.LayoutParams applyDialogLayout(WindowManager.LayoutParams params) {
        params.width = -1;
        params.height = -2;
        params.gravity = 17;
        return params;
    }

    /**
     * A null listener is rejected; the listener only takes effect for clicks that happen after it
     * is set.
     */
    public final void setSettingListener(Function1<? super View, Unit> listener) {
        Preconditions3.checkNotNullParameter(listener, "listener");
        this.settingListener = listener;
    }

    public final void setCancelListener(Function1<? super View, Unit> listener) {
        Preconditions3.checkNotNullParameter(listener, "listener");
        this.cancelListener = listener;
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static PermissionRejectDialog newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        /**
         * Delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final PermissionRejectDialog newInstance() {
            PermissionRejectDialog fragment = new PermissionRejectDialog();
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }

    /**
     * Returns the cached view, or finds it under the root and caches it; returns null when there
     * is no root yet or no view with that id, and those misses are not cached.
     */
    public View findCachedView(int id) {
        Map viewCache = this.viewCache;
        View view = (View) viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
