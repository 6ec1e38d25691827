/*
 * A confirmation dialog with a message and two buttons. The constructor stores the message and
 * both labels, then at once inflates the layout and binds them, so all text must be given up
 * front. Each button click is passed to an optional ConfirmListener. The click handlers here call
 * only that listener.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.sys.launcher.utils.R;

public class ConfirmDialog extends BaseDialog3 {

    private String message;
    private String cancelText;
    private String confirmText;
    private ConfirmListener listener;

    private TextView messageView;

    /**
     * Static factory that just forwards to the constructor; it adds no caching or extra setup.
     */
    public static ConfirmDialog create(Context context, String message, String cancelText, String confirmText, ConfirmListener listener) {
        return new ConfirmDialog(context, message, cancelText, confirmText, listener);
    }

    public ConfirmDialog(Context context, String message, String cancelText, String confirmText, ConfirmListener listener) {
        super(context);
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;

        // Views are bound inside the constructor, so the layout is inflated before the caller gets
        // the instance. applyLightFont depends on messageView being set here.
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.dialer_common_confirm_dialog);
        TextView confirmView = (TextView) findViewById(R.id.dialer_btn_confirm);
        TextView cancelView = (TextView) findViewById(R.id.dialer_btn_cancel);
        messageView  = (TextView) findViewById(R.id.dialer_confirm_msg_text);

        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        messageView.setText(message);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks then do nothing in this class.
                if (listener != null)
                    listener.onConfirm();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });
    }

    /**
     * Callbacks for the two buttons: the confirm button calls onConfirm and the cancel button
     * calls onCancel, once per click.
     */
    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }

    public void applyLightFont() {
        // Switches the message to the light sans-serif face, and does nothing while messageView is
        // unset.
        if (messageView != null) {
            messageView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        }
    }
}
