/*
 * Builds the no-prize lottery popup view. It inflates the view when none is given or needsInflate
 * rejects it, and routes clicks on the close icon, retry button and rl container to this class's
 * onClick. On a 320 by 480 pixel screen the retry button gets a 40 dp bottom margin. Clicks reach
 * the base handler only on Jelly Bean and newer, and only while isClickHandled returns false.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;

import java.util.HashSet;

public class NoLuckyGiftView extends BasePrizeView {
    private Context context;
    /**
     * The stored context is used for inflation and for the screen-size checks.
     */
    public NoLuckyGiftView(Context context){
        this.context = context ;
    }

    /**
     * A given view is reused unless needsInflate rejects it. trackList is non-empty after the
     * adds, so the prepared view is always returned.
     */
    public View getView(View view, Prize prize,LotteryPopupListener listener) {
        HashSet<String> trackList = new HashSet<String>();
        trackList.add(StringDecoder.decode(""));
        trackList.add(StringDecoder.decode(""));
        trackList.add(StringDecoder.decode(""));
        View result = null;
        if (!trackList.isEmpty()) {
            trackList.add(StringDecoder.decode(""));
            if(view == null || needsInflate(view, NoLuckyGiftView.class)){
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.lottery_gift_nolucky_layout_new, null);
                LauncherUtils3.applyGradientBackground(view.findViewById(R.id.ad_all_layout));
                ImageView nextChance = (ImageView) view.findViewById(R.id.close);
                View tryGift = view.findViewById(R.id.rl);
                Button mSpinNextButton = (Button) view.findViewById(R.id.spin_next);
                adjustBottomMargin(mSpinNextButton);
                if (mSpinNextButton != null) {
                    mSpinNextButton.setText(R.string.launcher_set_default_retry_ok);
                }
                // tryGift and nextChance are used without null checks, so the layout must contain
                // both rl and close.
                tryGift.setOnClickListener(this);
                mSpinNextButton.setOnClickListener(this);
                nextChance.setOnClickListener(this);
            }
            // The view is set as its own tag.
            view.setTag(view);
            setListener(listener);
            bindPrize(prize, view);
            result = view;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    private void adjustBottomMargin(View ll_close_bg) {
        // Only an exact real size of 320 by 480 pixels changes the margin. The button's params
        // must then be RelativeLayout.LayoutParams, or the cast throws.
        if(320 == DensityUtils.getRealWidthPixels(context) && 480 == DensityUtils.getRealHeightPixels(context)){
            RelativeLayout.LayoutParams  params_spin_next = (RelativeLayout.LayoutParams)(ll_close_bg.getLayoutParams());
            params_spin_next.bottomMargin =  DensityUtils.dpToPx(context, 40.0F);
        }
    }

    /**
     * Empty, so no prize details are drawn on this view.
     */
    public void bindPrize(Prize prize, View view){
    }
    @Override
    public void onClick(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        if(!isClickHandled()){
            super.onClick(view);
        }else{
            if(Logger7.isEnabled()){
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
