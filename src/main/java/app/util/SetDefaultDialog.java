/*
 * Dialog that shows one of three guide variants chosen by an integer type and passes the user's
 * choice to a RewardDialogListener. initViews finds the views in the layout given by
 * getLayoutResId and wires the cancel and OK views to onClick. setupWindow then fills the title,
 * description and both images for the chosen type. Cancel or OK calls the matching listener method
 * and then dismisses, and the back key runs the base handling before calling onBack.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public final class SetDefaultDialog extends BaseDialog4 implements View.OnClickListener {
    private ImageView headImage;
    private ImageView contentImage;
    private TextView titleView;
    private TextView descriptionView;
    private View cancelView;
    private View okView;
    private final RewardDialogListener listener;

    /**
     * Selects the variant in setupWindow: 1 theme, 2 clean, 3 boost; any other value leaves the
     * layout's own text and images.
     */
    private final int type;

    public SetDefaultDialog(Context context, int type, RewardDialogListener listener) {
        super(context);
        // Both arguments are checked for null before any field is set, so a null listener fails
        // here rather than on the first click.
        Preconditions3.checkNotNull(context, StringDecoder.decode(""));
        Preconditions3.checkNotNull(listener, StringDecoder.decode(""));
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.dialog_set_default_set_theme;
    }

    @Override
    protected void initViews() {
        // The loop adds entries for i = 0, 2, 4 and 6, so the list always holds four items and the
        // view setup below always runs.
        ArrayList<String> debugInfo = new ArrayList<String>(7);
        for (int i = 0; i < 7; ++i) {
            if (i % 2 == 0) {
                debugInfo.add(new StringBuffer().append(StringDecoder.decode("")).
                        append(i).toString());
            }
        }

        if (!debugInfo.isEmpty()) {
            // Touches outside the dialog do not close it, so it ends only through the buttons, the
            // back key or a dismiss call.
            setCanceledOnTouchOutside(false);
            // Cancel and OK views are optional: a missing one is simply not wired to a click
            // handler.
            cancelView = findViewById(R.id.iv_sd_theme_cancel);
            if (cancelView != null) {
                cancelView.setOnClickListener(this);
            }
            okView = findViewById(R.id.tv_sd_theme_ok);
            if (okView != null) {
                okView.setOnClickListener(this);
            }
            // The title, description and both images are required; a missing one throws
            // NullPointerException out of initViews.
            View title = findViewById(R.id.tv_sd_theme_title);
            if (title == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            titleView = (TextView) title;

            View des = findViewById(R.id.tv_sd_theme_num_2_text);
            if (des == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            descriptionView = (TextView) des;

            View content = findViewById(R.id.iv_sd_theme_content);
            if (content == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            contentImage = (ImageView) content;

            View head = findViewById(R.id.iv_sd_theme_head);
            if (head == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            headImage = (ImageView) head;
            // Runs only after all four views are assigned, so the null checks in setupWindow pass
            // on this path.
            setupWindow();
        }

        BaseApplication.getAppContext();
    }


    /**
     * Two adds make the set non-empty, so the switch on type always runs; each case sets title,
     * description, content image and head image from resources.
     */
    private final void setupWindow() {
        HashSet<String> debugInfo = new HashSet<String>(8);

        debugInfo.add(StringDecoder.decode(""));

        debugInfo.add(StringDecoder.decode(""));

        if (!debugInfo.isEmpty()) {
            debugInfo.add(StringDecoder.decode(""));
            switch (type) {
                case 1:
                    if (titleView != null) {
                        titleView.setText(R.string.set_small_guide_theme);
                    }
                    if (descriptionView != null) {
                        descriptionView.setText(R.string.set_theme);
                    }
                    if (contentImage != null) {
                        contentImage.setImageResource(R.drawable.set_default_set_theme_guild_bg);
                    }

                    if (headImage != null) {
                        headImage.setImageResource(R.drawable.set_default_set_theme_head);
                    }
                    break;
                case 2:
                    if (titleView != null) {
                        titleView.setText(R.string.set_small_guide_clean);
                    }
                    if (descriptionView != null) {
                        descriptionView.setText(R.string.set_default_clean_now);
                    }
                    if (contentImage != null) {
                        contentImage.setImageResource(R.drawable.set_default_clean_guild_bg);
                    }
                    if (headImage != null) {
                        headImage.setImageResource(R.drawable.set_default_clean_head);
                    }
                    break;
                case 3:
                    if (titleView != null) {
                        titleView.setText(R.string.set_small_guide_boost);
                    }
                    if (descriptionView != null) {
                        descriptionView.setText(R.string.set_default_boost_now);
                    }
                    if (contentImage != null) {
                        contentImage.setImageResource(R.drawable.set_default_boost_guild_bg);
                    }
                    if (headImage != null) {
                        headImage.setImageResource(R.drawable.set_default_boost_head);
                    }
                    break;
                default:
                    break;
            }
        }
        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void onClick(View v) {
        AppLog2.verbose(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // A null view gives a null id, and any id other than cancel or OK is ignored, so the
        // dialog stays open.
        Integer id = v != null ? v.getId() : null;

        if (id != null && id.intValue() == R.id.iv_sd_theme_cancel) {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            listener.onCancel();
            dismiss();
        } else if (id != null && id.intValue() == R.id.tv_sd_theme_ok) {
            listener.onConfirm();
            dismiss();
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onBackPressed() {
        // Unlike the buttons, the listener is notified after the base back handling rather than
        // before it.
        super.onBackPressed();
        listener.onBack();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
