package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welrovan.cleanboost.R;

/** The junk clean's once-a-day data folder guide: its button hands over to the given listener. */
public final class ExitDialog extends Dialog {
    private final View.OnClickListener listener;

    public ExitDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_guide);
        findViewById(R.id.btn_exit_guide_ok).setOnClickListener(listener);
    }
}
