package com.king.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.IHost;
import app.util.ItemInfo;
import com.sys.gl.view.GLView;

import java.util.List;

/**
 * The home screen activity: the workspace pages and the hotseat, filled from the model.
 */
public class Launcher extends Activity implements View.OnClickListener, IHost {

    private static Launcher instance;

    private DragLayer dragLayer;

    private Workspace workspace;

    private Hotseat hotseat;

    private LauncherModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new LauncherModel(this);
        dragLayer = new DragLayer(this);
        workspace = new Workspace(this);
        hotseat = new Hotseat(this);
        int hotseatHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                getResources().getDisplayMetrics());
        FrameLayout.LayoutParams workspaceParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        workspaceParams.bottomMargin = hotseatHeight;
        dragLayer.addView(workspace, workspaceParams);
        dragLayer.addView(hotseat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                hotseatHeight, Gravity.BOTTOM));
        setContentView(dragLayer);
        instance = this;
        model.attach(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(model, filter);
        reload();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(model);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * The home key was pressed (HomeWatcherReceiver): the running home screen goes back to its first page.
     */
    public static void onHomeEvent(Context context) {
        final Launcher launcher = instance;
        if (launcher != null) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launcher.workspace.snapToPage(0);
                }
            });
        }
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public Hotseat getHotseat() {
        return hotseat;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** The home screen is built of android views: it holds no GL view to find by id. */
    public GLView findView(int id) {
        return null;
    }

    /** The height of the system bar over the bottom of the window (navigation bar), 0 without one. */
    public int getBottomInset() {
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** Something the home screen shows changed (the live wallpaper's files): load and bind again. */
    @Override
    public void reload(int reason) {
        reload();
    }

    /**
     * Loads the items again and binds them to the hotseat and the workspace pages.
     */
    public void reload() {
        model.loadItems("", 0, new LauncherModel.LoadCallback<List<ItemInfo>>() {
            @Override
            public void onLoaded(List<ItemInfo> items) {
                bindItems(items);
            }
        });
    }

    /**
     * The first items fill the hotseat's row, the rest fill the workspace pages cell by cell.
     */
    void bindItems(List<ItemInfo> items) {
        CellLayout dock = hotseat.getLayout();
        dock.getShortcutsAndWidgets().removeAllViews();
        workspace.removeAllViews();
        CellLayout page = workspace.addScreen();
        int index = 0;
        for (ItemInfo info : items) {
            if (index < dock.getCountX()) {
                info.container = -101;
                info.screenId = 0;
                info.cellX = index;
                info.cellY = 0;
                dock.addViewToCellLayout(createShortcut(info), new CellLayout.LayoutParams(info.cellX, 0, 1, 1));
            } else {
                int cell = index - dock.getCountX();
                int perPage = page.getCountX() * page.getCountY();
                if (cell > 0 && cell % perPage == 0) {
                    page = workspace.addScreen();
                }
                info.container = -100;
                info.screenId = workspace.getPageCount() - 1;
                info.cellX = cell % perPage % page.getCountX();
                info.cellY = cell % perPage / page.getCountX();
                page.addViewToCellLayout(createShortcut(info),
                        new CellLayout.LayoutParams(info.cellX, info.cellY, 1, 1));
            }
            index++;
        }
    }

    View createShortcut(ItemInfo info) {
        TextView view = new TextView(this);
        view.setText(info.title);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setSingleLine(true);
        try {
            Drawable icon = getPackageManager().getActivityIcon(info.intent);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics());
            icon.setBounds(0, 0, size, size);
            view.setCompoundDrawables(null, icon, null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // the app went away while loading: the label alone shows
        }
        view.setTag(info);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * A tap on an app icon starts that app.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ItemInfo && ((ItemInfo) tag).getIntent() != null) {
            try {
                startActivity(((ItemInfo) tag).getIntent());
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final app.util.SelectCallbacks selectCallbacks = new app.util.SelectCallbacks();

    /** The page-select listeners of the home screen's items (weather and clock widgets). */
    public app.util.SelectCallbacks getCallbacks() {
        return selectCallbacks;
    }
}
