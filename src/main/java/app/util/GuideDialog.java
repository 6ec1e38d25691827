/*
 * Shows a guide dialog whose tip text, image and button target depend on a type byte given at
 * construction. The constructor stores the type and then builds the view, so the layout choices
 * read the final type. The download button opens the URL chosen for that type and then closes the
 * dialog, while the close button only closes it; both set the shared static flag. The back key is
 * ignored, so the two buttons are the only way out.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class GuideDialog extends BaseDialog implements View.OnClickListener {
    private TextView downloadButton;
    private RatioImageView closeButton;
    /**
     * Static, so a click on either button sets it for every instance in the process, not just this
     * dialog.
     */
    private static boolean dismissedByUser;
    private boolean useOldTip;
    private TextView tipView;
    private byte guideType = 0;
    private static final String TARGET_DEFAULT = StringLookup.decode("");
    private static final String TARGET_TYPE_2 = StringLookup.decode("");
    private static final String TARGET_TYPE_3 = StringLookup.decode("");

    public GuideDialog(Context context, byte type) {
        super(context, 1007);
        // The type must be stored before setupContent runs, since every branch there reads
        // guideType.
        this.guideType = type;
        setupContent();
    }

    private void setupContent() {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.locker_guide_layout_dialog, null);
        downloadButton = view
                .findViewById(R.id.locker_downloads);

        closeButton = view.findViewById(R.id.closes);
        tipView = view.findViewById(R.id.tv_tipss);

        downloadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ViewUtils.setViewFlag(downloadButton, true);

        // Type 2 shows the new tip. Type 3 also swaps the image for the settings picture and shows
        // the settings tip. Any other value, such as 0, falls to useOldTip, which picks the old or
        // the new tip.
        if (2 == guideType) {
            tipView.setText(R.string.locker_guide_tip_new);
        } else if (3 == guideType) {
            RatioImageView imageView = view.findViewById(R.id.ratio_image);
            imageView.setImageResource(R.drawable.setting_guid_lock);
            tipView.setText(R.string.locker_guide_tip_setting);
        } else {
            if (useOldTip) {
                tipView.setText(R.string.locker_guide_tip_old);
            } else {
                tipView.setText(R.string.locker_guide_tip_new);
            }
        }
        setContentView(view);
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkg = ctx.getPackageName();
            if (pkg == null) return;
        }
    }

    @Override
    public void onClick(View view) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            String pkg = ctx.getPackageName();
            AppLog2.infoDefault(pkg);
        }
        int id = view.getId();
        // A view other than the two buttons matches neither branch, so the dialog stays open.
        if (id == R.id.closes) {
            dismissedByUser = true;
            dismiss();
        } else if (id == R.id.locker_downloads) {
            dismissedByUser = true;
            // The URL choice mirrors setupContent: type 2 opens TARGET_TYPE_2 and type 3 opens
            // TARGET_TYPE_3, while 0 or 5 open TARGET_DEFAULT. The URL is opened before dismiss.
            if (2 == guideType) {
                NavigationHelper.openUrl(getContext(), TARGET_TYPE_2);
            } else if (3 == guideType) {
                NavigationHelper.openUrl(getContext(), TARGET_TYPE_3);
            } else {
                NavigationHelper.openUrl(getContext(), TARGET_DEFAULT);
            }
            dismiss();
        }

        {
            try {
                ArrayList<String> list = new ArrayList<String>(4);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                int size = list.size();
                if (size == 0) {
                    return;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Swallows the back key without calling super, so the dialog cannot be cancelled this way.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
