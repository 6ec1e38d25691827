/*
 * Dialog that shows the set-wallpaper instruction layout through BaseDialog4 and closes when its
 * confirm button is tapped.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.king.launcher.R;

/**
 * 设置壁纸引导弹窗
 */
public final class SetWallpaperInstructionDialog extends BaseDialog4 {
    public SetWallpaperInstructionDialog(Context context) {
        super(context);
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.dialog_set_wallpaper_instruction_layout;
    }

    @Override
    protected void initViews() {
        View btnConfirm = findViewById(R.id.btn_swi_confirm);
        // findViewById returns null when the layout lacks this id, and the dialog then has no
        // confirm handler.
        if (btnConfirm != null) {
            SetWallpaperInstructionDialog dialog = this;
            btnConfirm.setOnClickListener(v -> {
                onConfirm(dialog, v); // 按钮绑定的onClick方法
            });
        }
    }

    private static final void onConfirm(SetWallpaperInstructionDialog dialog, View it) {
        dialog.dismiss();
    }
}
