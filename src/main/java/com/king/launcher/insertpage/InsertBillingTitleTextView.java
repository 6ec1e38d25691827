/*
 * A text view that reports one event the first time its window becomes visible after a caller has
 * flagged billing money init success. setBillingMoneyInitSuccess sets the flag, and
 * onWindowVisibilityChanged reads it on a VISIBLE change, tracks and logs, then clears it.
 */
package com.king.launcher.insertpage;

import app.util.Logger6;
import app.util.Logger7;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class InsertBillingTitleTextView extends AppCompatTextView {

    /**
     * Set by setBillingMoneyInitSuccess and cleared by the first VISIBLE change that sees it true.
     */
    private boolean billingMoneyInitSuccess = false;

    public InsertBillingTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // The rest of this block is skipped when the list is empty or logging it fails.
        visibilityBlock:
        {
            try {
                List<Object> tmpRefs = new ArrayList<Object>(9);
                tmpRefs.add(StringDecoder.decode(""));
                tmpRefs.add(StringDecoder.decode(""));
                tmpRefs.add(StringDecoder.decode(""));
                if (!tmpRefs.isEmpty()) {
                    for (int i = 0; i < tmpRefs.size(); i++) {
                        AppLog2.infoDefault("" + tmpRefs.get(i));
                    }
                } else {
                    break visibilityBlock;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break visibilityBlock;
            }
            super.onWindowVisibilityChanged(visibility);
            if (visibility == VISIBLE && billingMoneyInitSuccess) {
                Logger7.track(StringDecoder.decode(""),
                        StringDecoder.decode(""));

                // Clearing here makes the report one-shot: a later VISIBLE change reports nothing
                // until setBillingMoneyInitSuccess(true) is called again.
                billingMoneyInitSuccess = false;

                Logger6.getInstance().log(StringDecoder.decode(""));
            }
        }
        BaseApplication.getAppContext();
    }

    /**
     * Passing true arms the report for the next VISIBLE change, and passing false cancels one that
     * is still pending.
     */
    public void setBillingMoneyInitSuccess(boolean success) {
        billingMoneyInitSuccess = success;
    }
}
