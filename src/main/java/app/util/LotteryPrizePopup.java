/*
 * Builds and binds a pop-up view showing one prize product, with close, spin-next and get buttons,
 * and turns clicks into calls on a LotteryPopupListener. createView inflates the layout or reuses
 * a given view, registers this object for clicks and stores the listener. It then calls bindPrize,
 * which saves the prize through setPrize and fills the icon, title, rating, review count and
 * prices from the ProductInfo held as the prize icon's extra. onClick later reads that saved prize
 * back with getPrize to open its URL. The listener, prize and placeholder image are inherited
 * state.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LotteryPrizePopup extends BasePrizeView {
    private Context context;

	// Consumes all touches so the rating bar cannot be changed by the user.
	private View.OnTouchListener stopDisptachOnTouchListener = new View.OnTouchListener() {
	  	@Override
	  	public boolean onTouch(View view, MotionEvent event) {
		   return true;
		}
	 };

	/**
	 * The context is used for inflation, resource strings and opening URLs.
	 */
	public LotteryPrizePopup(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Create a prize view to display related information.
	 * 
	 * @param convertView can null.
	 * @return return a view. So please make sure the view cas be added to
	 * the view hierarchy.
	 */
	public View createView(
			View convertView, 
			Prize prize, 
			LotteryPopupListener listener) {
		View rootView = null;
		View productView = null;
		
		Logger7.verbose(StringLookup.decode(""), StringLookup.decode(""));

		// A new tree is inflated when no view is given or needsInflate rejects the given one for
		// this class; otherwise the given root is reused and only rebound.
		if (convertView == null || needsInflate(convertView, LotteryPrizePopup.class) ) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.lottery_gift_pop_window_layout_high, null);
			RelativeLayout pop_window = (RelativeLayout) rootView.findViewById(R.id.info_pop_window);
			// With attachToRoot true, inflate returns pop_window itself, so productView is that
			// container and id lookups through it search the inflated product layout.
			productView = LayoutInflater.from(context).inflate(
					R.layout.lottery_gift_ebay_layout, pop_window, true);
			Button spinNext = (Button) rootView.findViewById(R.id.spin_next);
			Button close = (Button) rootView.findViewById(R.id.close);
			Button ebayGet = (Button) productView.findViewById(R.id.ebay_get);
			// This object handles clicks for close, spin-next, the get button and the whole
			// product area; onClick tells them apart by view id.
			close.setOnClickListener(this);
			spinNext.setOnClickListener(this);
			setupSpinButton(spinNext);
			ebayGet.setOnClickListener(this);
			productView.setOnClickListener(this);
			RatingBar rating = (RatingBar) rootView.findViewById(R.id.rating);
			rating.setOnTouchListener(stopDisptachOnTouchListener);

		} else {
			rootView = convertView;
	 		RelativeLayout pop_window = (RelativeLayout) rootView.findViewById(R.id.info_pop_window);
			productView = pop_window.findViewById(R.id.info_ebay);
		}

		rootView.setTag(rootView);
		// setListener and bindPrize run on both the new and the reused path, so a reused view gets
		// the current listener and prize.
		setListener(listener);
		// Bind data to the view.
		bindPrize(prize, productView);
		refreshLayout();

		List<String> reasonList = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				String reason = StringLookup.decode("") + i;
				reasonList.add(reason);
			}
		}
		if (reasonList.isEmpty()) {
			return null;
		}
		return rootView;
	}

	/**
	 * Bind a prize to a view.
	 */
	public void bindPrize(Prize prize, View view) {
		// Without an application context the method only warns and returns before setPrize, so the
		// prize saved earlier stays in place.
		if (BaseApplication.getAppContext() == null) {
			Logger7.warnDefault(StringLookup.decode(""));
			return;
		}
		ImageView iconView = (ImageView) view.findViewById(R.id.img_ebay);
		TextView titleView = (TextView) view.findViewById(R.id.info_ebay);
		TextView currentPrice = (TextView) view.findViewById(R.id.ebay_price);
		TextView originalPrice = (TextView) view.findViewById(R.id.original_price);
		Button btn = (Button) view.findViewById(R.id.ebay_get);
		RatingBar rating = (RatingBar) view.findViewById(R.id.rating);
		TextView reviewNumber = (TextView) view.findViewById(R.id.reviews);
		View ratingLayout = view.findViewById(R.id.rating_layout);
		View priceLayout = view.findViewById(R.id.price_ebay_layout);
		// The prize is saved even when it is null or carries no ProductInfo, and onClick later
		// sees exactly this value.
		setPrize(prize);

		if (prize != null && prize.getIcon() != null) {
			ActionBean actionBean = prize.getIcon();
			Object obj = actionBean.getExtra();
			// Only extras of type ProductInfo are bound; for anything else the views keep their
			// current content.
			if (obj != null && obj instanceof ProductInfo) {
				ProductInfo productInfo = (ProductInfo) obj;

                // The placeholder is set first, and loadImage then takes over the same image view.
                iconView.setImageResource(placeholderRes);
				productInfo.loadImage(iconView);

				btn.setText(actionBean.getButtonText());

				titleView.setText(actionBean.getTitle());

				// Hiding removes both the rating block and the price block, not just the stars.
				if (productInfo.isRatingHidden()) {
					/* Hide the rating bar, reviews number and price */
					ratingLayout.setVisibility(View.GONE);
					priceLayout.setVisibility(View.GONE);
				} else {
					// A rating of 0 or less falls back to 5 stars; for example, -1 shows 5 while
					// 3.5 shows 3.5.
					if (productInfo.getRating() > 0) {
						rating.setRating((float) productInfo.getRating());
					} else {
						/* Default rating is 5 */
						rating.setRating(5);
					}

					if (productInfo.getReviewCount() > 0) {
						// The count is joined directly to the resource suffix with no separator
						// added; for example, 120 becomes "120" followed by the suffix text.
						reviewNumber.setText(Long.toString(productInfo.getReviewCount()) 
								+ context.getResources().getString(
										R.string.lottery_text_reviews));
					}
					else {
						reviewNumber.setVisibility(View.GONE);
					}

					// Prices are doubles compared exactly. When they differ, for example 9.99
					// against 19.99, the current price reads symbol plus 9.99 and the original
					// reads symbol plus 19.99 with a strike-through.
					if (productInfo.getPrice() != productInfo.getOriginalPrice()) {
						currentPrice.setText(LauncherUtils3.getCurrencySymbol(
								context, productInfo.getCurrency())
								+ Double.toString(productInfo.getPrice()));

						String oldPriceStr = LauncherUtils3.getCurrencySymbol(
								context,productInfo.getOriginalCurrency())
								+ Double.toString(productInfo.getOriginalPrice());
						// setPaintFlags replaces all paint flags with strike-through alone rather
						// than adding it to the existing flags.
						originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						originalPrice.setText(oldPriceStr);

					} else {
						currentPrice.setText(LauncherUtils3.getCurrencySymbol(
								context, productInfo.getCurrency())
								+ Double.toString(productInfo.getPrice()));
						/* Hide original price */
						originalPrice.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		Prize prize = null;

		// With no application context, a click only logs a warning and reaches no listener.
		if (BaseApplication.getAppContext() == null) {
			Logger7.warnDefault(StringLookup.decode(""));
		} else {
			int id = v.getId();
			// Close and spin-next map to listener callbacks. Every other registered view, the get
			// button and the product area, falls through to the prize branch.
			if (R.id.close == id) {
				if (DebugLogger.isEnabled())
					DebugLogger.info(StringLookup.decode(""), StringLookup.decode(""));

				if (listener != null) {
					listener.onCloseClicked();
				}
			} else if (R.id.spin_next == id) {
				if (DebugLogger.isEnabled())
					DebugLogger.info(StringLookup.decode(""), StringLookup.decode(""));
				if (listener != null) {
					listener.onFreeInstallClicked();
				}
			} else {
				prize = getPrize();
				// Nothing happens when no prize is saved. Otherwise an event is tracked, the prize
				// icon's URL is opened, and then the listener is asked to dismiss the pop-up.
				if (prize != null) {
					trackEvent(StringLookup.decode(""));
					IntentLauncher3.openUri(context, prize.getIcon().getUrl());

					if (listener != null) {
						if (DebugLogger.isEnabled())
							DebugLogger.info(StringLookup.decode(""), StringLookup.decode(""));
						listener.onDismissRequested();
					}
				}
			}
		}
		HashSet<String> set = new HashSet<String>(3);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringLookup.decode(""));
	}
}
