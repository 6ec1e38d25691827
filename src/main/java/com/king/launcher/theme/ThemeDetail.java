package com.king.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.king.launcher.R;
import com.king.launcher.theme.core.IThemeApplyCallback;
import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.view.PageActivity;

import app.util.TaskRecord;

/**
 * Page of one theme in the theme store (layout theme_detail): its title, author and preview, and the
 * button that applies it through the page activity's theme controller.
 */
public class ThemeDetail extends FrameLayout implements PageActivity.Page, View.OnClickListener {

    /** Where the preview images of a theme come from. */
    public enum LoadMode {
        LIST, PACKAGE, DEFAULT, RESOURCES
    }

    private PageActivity pageActivity;
    private TaskRecord theme;
    private int themeId;
    private String fromTab;
    private String fromInlet;
    private String newEntry;
    private String sourcePage;
    private String sourceTag;

    private TextView titleView;
    private TextView authorView;
    private ImageView previewView;
    private TextView applyButton;

    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.theme_detail_title);
        authorView = findViewById(R.id.theme_detail_author);
        previewView = findViewById(R.id.theme_detail_preview);
        applyButton = findViewById(R.id.theme_detail_apply);
        applyButton.setOnClickListener(this);
    }

    public void init() {
        sourcePage = null;
        sourceTag = null;
    }

    public void setFromTab(String fromTab) {
        this.fromTab = fromTab;
    }

    public void setFromInlet(String fromInlet) {
        this.fromInlet = fromInlet;
    }

    public void setNewEntry(String newEntry) {
        this.newEntry = newEntry;
    }

    public void setSource(String page, String tag) {
        sourcePage = page;
        sourceTag = tag;
    }

    public void setTheme(TaskRecord theme) {
        this.theme = theme;
        if (theme == null) {
            return;
        }
        titleView.setText(theme.getTitle());
        authorView.setText(theme.getAuthor());
        if (!TextUtils.isEmpty(theme.getThumbnail())) {
            Glide.with(getContext()).load(theme.getThumbnail()).into(previewView);
        }
        updateApplyButton();
    }

    /** Opens the theme of the given id; its data comes when the theme list loads it. */
    public void loadTheme(int themeId, String page, boolean pendingTransition, String from) {
        this.themeId = themeId;
        sourcePage = page;
        fromInlet = from;
    }

    public TaskRecord getTheme() {
        return theme;
    }

    private String currentTheme() {
        IThemeApplyController controller = pageActivity != null ? pageActivity.getThemeController() : null;
        if (controller != null) {
            try {
                return controller.getCurrentTheme();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void updateApplyButton() {
        boolean applied = theme != null && TextUtils.equals(theme.getKey(), currentTheme());
        applyButton.setEnabled(theme != null && !applied);
        applyButton.setText(applied ? R.string.theme_detail_applied : R.string.theme_detail_apply);
    }

    @Override
    public void onClick(View v) {
        IThemeApplyController controller = pageActivity != null ? pageActivity.getThemeController() : null;
        if (v == applyButton && theme != null && controller != null) {
            try {
                controller.applyTheme(theme.getKey(), new IThemeApplyCallback.Stub() {
                    @Override
                    public void onResult(int result) {
                        post(ThemeDetail.this::updateApplyButton);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            updateApplyButton();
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
        pageActivity = activity;
        if (theme != null) {
            updateApplyButton();
        }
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
        return false;
    }

    @Override
    public boolean getPendingTransition() {
        return true;
    }
}
