package com.king.launcher.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.view.PageActivity;
import com.sys.launcher.utils.ThreadManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonCallback;
import app.util.LauncherDataManager;
import app.util.Response;
import app.util.TaskRecord;
import app.util.ThemeAdapter;
import app.util.ThemeRowAdapter;

/**
 * A theme album as a page of the store: its title and its themes two a row, loaded by the album's id; a click on a
 * theme opens its details. Opened from outside the store, leaving it goes back to the store's first page (its tabs
 * and category list) rather than out of the store.
 */
public class ThemeAlbumsPager extends LinearLayout implements PageActivity.Page, View.OnClickListener,
        JsonCallback.ResultCallback2<Response> {

    private final List<ThemeRowAdapter.Row> rows = new ArrayList<ThemeRowAdapter.Row>();
    private ThemeAdapter adapter;
    private TextView title;
    private PageActivity activity;
    private String source;
    private boolean openCategoryList;

    public ThemeAlbumsPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = (TextView) findViewById(R.id.album_title);
        adapter = new ThemeAdapter(getContext(), rows, this);
        ((ListView) findViewById(R.id.album_list)).setAdapter(adapter);
    }

    public void loadAlbum(String albumId, String albumName, String source) {
        this.source = source;
        title.setText(albumName);
        LauncherDataManager.getInstance().requestList(this, JsonCallback.LoadMode.DEFAULT, albumId);
    }

    /** Whether the album's title bar shows. */
    public void setShowShareTitle(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOpenCategoryList(boolean openCategoryList) {
        this.openCategoryList = openCategoryList;
    }

    @Override
    public void onSuccess(JSONObject json, final Response result) {
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                rows.clear();
                List<TaskRecord> themes = result == null ? null : result.getItems();
                if (themes != null) {
                    for (int i = 0; i < themes.size(); i += 2) {
                        rows.add(new ThemeRowAdapter.Row(themes.get(i), i + 1 < themes.size() ? themes.get(i + 1) : null));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(JSONObject json, int code, Response cached) {
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof TaskRecord && activity != null) {
            ThemeDetail detail = (ThemeDetail) LayoutInflater.from(activity).inflate(R.layout.theme_detail, null);
            detail.setTheme((TaskRecord) tag);
            detail.setSource(source, getContext().getString(R.string.category));
            activity.showPage(detail);
        }
    }

    @Override
    public View getContent() {
        return this;
    }

    @Override
    public Bundle getResult() {
        return null;
    }

    @Override
    public void attachTo(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handlesBack() {
        if (openCategoryList && activity != null) {
            openCategoryList = false;
            activity.clearPages();
            return true;
        }
        return false;
    }

    @Override
    public boolean getPendingTransition() {
        return false;
    }
}
