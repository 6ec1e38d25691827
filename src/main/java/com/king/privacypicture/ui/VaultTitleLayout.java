package com.king.privacypicture.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.privacypicture.R;

/**
 * The vault's title bar: the title (with the count of selected photos in edit mode), the edit, backup and
 * menu buttons, and in edit mode the delete and move-out buttons. Its owner shows and hides the buttons as
 * the vault's mode changes and gets their clicks.
 */
public class VaultTitleLayout extends RelativeLayout {
    private TextView titleText;
    private TextView countText;
    private View editButton;
    private View editLayout;
    private View backupLayout;
    private View backupButton;
    private View backupBubble;
    private View backupPoint;
    private View menuButton;
    private boolean backupPending = false;

    public VaultTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.main_title_text);
        countText = (TextView) findViewById(R.id.main_title_count);
        editButton = findViewById(R.id.main_title_btn_edit);
        editLayout = findViewById(R.id.main_title_edit_layout);
        backupLayout = findViewById(R.id.main_title_backup_layout);
        backupButton = findViewById(R.id.main_title_btn_sync);
        backupBubble = findViewById(R.id.main_title_backup_bubble);
        backupPoint = findViewById(R.id.main_title_backup_point);
        menuButton = findViewById(R.id.main_title_btn_menu);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
        backupButton.setOnClickListener(listener);
        menuButton.setOnClickListener(listener);
        findViewById(R.id.main_title_btn_delet).setOnClickListener(listener);
        findViewById(R.id.main_title_btn_move_out).setOnClickListener(listener);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    /** The number of photos selected in edit mode, shown beside the title. */
    public void setPhotoCount(int count) {
        countText.setText(String.valueOf(count));
    }

    public void setVaultEditButton(boolean visible) {
        editButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Edit mode: the delete and move-out buttons and the selected count take the buttons' place. */
    public void setVaultEditButtonLayout(boolean visible) {
        editLayout.setVisibility(visible ? VISIBLE : GONE);
        countText.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            editButton.setVisibility(GONE);
        }
    }

    public void setVaultBackupButton(boolean visible) {
        backupButton.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            backupBubble.setVisibility(GONE);
        }
    }

    public void setVaultBackupButtonLayoutVisiable(boolean visible) {
        backupLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVaultBackupBubble(boolean visible) {
        backupBubble.setVisibility(visible && backupButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
        if (visible) {
            backupPending = true;
        }
    }

    /** The red point on the backup button shows while a backup hint is pending. */
    public void updateBackupPoints() {
        backupPoint.setVisibility(backupPending && backupButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
        backupPending = false;
    }

    public void setMenuButton(boolean visible) {
        menuButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
