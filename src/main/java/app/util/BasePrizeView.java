package app.util;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;

/**
 * Base of the views a lottery popup shows for a prize: holds the prize and the popup listener and
 * turns the clicks of the common buttons (close, spin next, the prize itself) into listener calls.
 */
public abstract class BasePrizeView implements View.OnClickListener {

    protected LotteryPopupListener listener;
    protected int placeholderRes = R.drawable.lottery_prize_placeholder;
    private Prize prize;
    private boolean clickHandled;

    public View createView(View convertView, Prize prize, LotteryPopupListener listener) {
        return null;
    }

    public void setListener(LotteryPopupListener listener) {
        this.listener = listener;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }

    public Prize getPrize() {
        return prize;
    }

    /** True when convertView was not built by a prize view and must be inflated anew. */
    protected boolean needsInflate(View convertView, Class<? extends BasePrizeView> type) {
        return convertView.getTag() != convertView;
    }

    /** Lifts the spin-next button clear of the bottom edge on the smallest (320x480) screens. */
    protected void setupSpinButton(Button button) {
        Context context = button.getContext();
        if (320 == DensityUtils.getRealWidthPixels(context) && 480 == DensityUtils.getRealHeightPixels(context)) {
            ((RelativeLayout.LayoutParams) button.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(context, 40.0F);
        }
    }

    /** Hook for a view that lays itself out again once its prize is bound. */
    protected void refreshLayout() {
    }

    protected boolean isClickHandled() {
        return clickHandled;
    }

    protected void trackEvent(String action) {
        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                StringDecoder.decode(""), action);
    }

    /** Closes the popup at once. */
    protected void dismiss() {
        if (listener != null) {
            listener.onDismissRequested();
        }
    }

    @Override
    public void onClick(View v) {
        clickHandled = true;
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close) {
            listener.onCloseClicked();
        } else if (id == R.id.spin_next) {
            listener.onFreeInstallClicked();
        } else {
            listener.onDismissRequested();
        }
    }
}
