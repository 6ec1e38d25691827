/*
 * Produces the views of a result page from a context and a type string given at construction. A
 * ResultInfoBuilder created in the constructor supplies native ad views, and an ad container is
 * inflated from one of two layouts. For function 3 a card is filled from a ResultItemInfo, while
 * other function values get an empty View. Taps on the card's button are forwarded, with the type
 * string the card was built with, to the optional TextBinder.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welrovan.cleanboost.R;

/**
 * 结果页View生成器
 */
public final class ResultPageViewFactory {

    /**
     * 构造器
     * @param context 上下文
     * @param increaseType 类型
     */
    public ResultPageViewFactory(final Context context, final String increaseType,
            final TextBinder listener) {
        
        super();
        Preconditions3.checkParameterIsNotNull(context, "context");
        Preconditions3.checkParameterIsNotNull(increaseType, "mIncreaseType");
        this.context = context;
        this.increaseType = increaseType;
        // The listener is not checked and may be null; dispatchClick allows for that.
        this.listener = listener;
        // The builder gets the same context and type as this factory.
        this.adLoader = new ResultInfoBuilder(context, increaseType);
    }
    
    /**
     * 上下文
     */
    private Context context;
    
    /**
     * 类型
     */
    private final String increaseType;
    
    /**
     * 广告加载器
     */
    private ResultInfoBuilder adLoader;
    
    private final TextBinder listener;
    
    /**
     * 加载原生广告
     * @param parent 父View
     * @return 广告布局
     */
    public final NativeAdView loadNativeAd(final ViewGroup parent,
            final boolean isCenter,
            final boolean isPro, final boolean isSpkep) {
        
        Preconditions3.checkParameterIsNotNull(parent, "parent");
        // Only isCenter and isSpkep are handed to buildSpannable, and the result passes through
        // checkNotNull before it is returned.
        final NativeAdView adView = this.adLoader != null ? this.adLoader.buildSpannable(isCenter, isSpkep) :
            null;
        Preconditions3.checkNotNull(adView);
        return adView;
    }
    
    /**
     * 加载布局
     * @param parent 父View
     * @param orientation true 使用无卡片布局
     * @return 广告布局
     */
    public final View inflateAdLayout(final ViewGroup parent, final boolean orientation) {

        Preconditions3.checkParameterIsNotNull(parent, "parent");
        View v;
        // true selects the no-card layout. attachToRoot is false, so the view comes back
        // unattached, and parent only supplies its layout params.
        if (orientation) {
            v = LayoutInflater.from(this.context).inflate(R.layout.layout_result_page_ad_no_card, parent, false);
        } else {
            v = LayoutInflater.from(this.context).inflate(R.layout.layout_result_page_ad, parent, false);
        }
        return v;
    }
    
    /**
     * 生成卡片View
     * @param parent 父 View
     * @return 卡片
     */
    public final View createItemView(final ViewGroup parent, final String increaseType, final int func,
            final ResultItemInfo info) {
        
        Preconditions3.checkParameterIsNotNull(parent, "parent");
        Preconditions3.checkParameterIsNotNull(increaseType, "increaseType");
        View v;
        // Only func 3 gets a real card; any other value, e.g. 1, returns a blank placeholder View.
        if (func == 3) {
            v = this.bindItemView(increaseType, func, info);
        } else {
            v = new View(this.context);
        }
        return v;
    }
    
    private final View bindItemView(final String increaseType, final int func, final ResultItemInfo info) {
        
        View v;
        // An empty type or a missing loader also gives a blank View, so a card is never built
        // without a type to report on click.
        if (TextUtils.isEmpty(increaseType) || this.adLoader == null) {
            v = new View(this.context);
        } else {
            FuncSubtitleCard funcSubtitleCard = new FuncSubtitleCard(this.context);
            int iconResId;
            // A positive primary icon wins; otherwise the fallback icon is used. With null info
            // the id is 0.
            if ((info != null ? info.getIconRes() : 0) > 0) {
                iconResId = info != null ? info.getIconRes() : 0;
            } else {
                iconResId = info != null ? info.getFallbackIconRes() : 0;
            }
            ImageView iconView = funcSubtitleCard.getIv_icon();
            if (iconView != null) {
                iconView.setImageResource(iconResId);
            }
            TextView titleView = funcSubtitleCard.getTv_title();
            if (titleView != null) {
                // The int overload of setText treats the value as a string resource id; the
                // subtitle and button below work the same way.
                titleView.setText(info != null ? info.getTitleRes() : 0);
            }
            TextView subtitleView = funcSubtitleCard.getTv_subtitle();
            if (subtitleView != null) {
                subtitleView.setText(info != null ? info.getSubtitleRes() : 0);
            }
            TextView buttonView = funcSubtitleCard.getTv_btn();
            if (buttonView != null) {
                buttonView.setText(info != null ? info.getButtonTextRes() : 0);
            }
            // A colour resource of 0 gives white text; any other value is resolved through
            // ContextCompat.
            if (info != null && info.getButtonColorRes() == 0) {
                TextView whiteButton = funcSubtitleCard.getTv_btn();
                if (whiteButton != null) {
                    whiteButton.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                }
            } else {
                TextView colorButton = funcSubtitleCard.getTv_btn();
                if (colorButton != null) {
                    colorButton.setTextColor(ContextCompat.getColor(this.context,
                            info != null ? info.getButtonColorRes() : 0));
                }
            }
            // Only the background call is wrapped, so an exception there is printed and the card
            // is still returned with its other settings applied.
            try {
                TextView bgButton = funcSubtitleCard.getTv_btn();
                if (bgButton != null) {
                    bgButton.setBackgroundResource(info != null ? info.getButtonBgRes() : R.color.white);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView clickButton = funcSubtitleCard.getTv_btn();
            if (clickButton != null) {
                // The lambda captures this method's increaseType, which can differ from the type
                // given to the constructor.
                clickButton.setOnClickListener((view) -> {dispatchClick(ResultPageViewFactory.this,
                        increaseType, view);});
            }
            v = funcSubtitleCard;
        }
        return v;
    }

    /**
     * Forwards the tapped view and the captured type to the listener, and does nothing when no
     * listener was supplied.
     */
    private static final void dispatchClick(final ResultPageViewFactory owner, final String increaseType, final View view) {
        Preconditions3.checkParameterIsNotNull(owner, "this$0");
        Preconditions3.checkParameterIsNotNull(increaseType, "$increaseType");
        final TextBinder listener = owner.listener;
        if (listener != null) {
            listener.bindText(view, increaseType);
        }
    }
}
