/*
 * When the promotion banner reports that it has disappeared, this listener hides the weather
 * detail card's push panel and banner space by setting both to GONE.
 */
package app.util;

import android.view.View;

import com.king.launcher.weather.ui.WeatherPromotionBannerView;

class CardDisappearListener implements WeatherPromotionBannerView.DisappearListener {
	final WeatherDetailCard card;

	CardDisappearListener(WeatherDetailCard weatherDetailCard) {
		this.card = weatherDetailCard;
	}

	@Override
	public void onDisappear() {
		this.card.pushPanel.setVisibility(View.GONE);
		this.card.bannerSpace.setVisibility(View.GONE);
	}
}
