/*
 * Relays full-screen ad shown and dismissed callbacks to a mediation interstitial listener as
 * opened and closed events, always passing the stored adapter as the source. Callbacks not
 * overridden here keep the base class behavior.
 */
package app.util;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

final class FullScreenAdCallbackAdapter extends FullScreenContentCallback {

  final AbstractAdViewAdapter adapter;
  final MediationInterstitialListener listener;

  @Override
  public final void onAdDismissedFullScreenContent() {
    this.listener.onAdClosed(this.adapter);
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    this.listener.onAdOpened(this.adapter);
  }

  public FullScreenAdCallbackAdapter(
      AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
    super();
    this.adapter = adapter;
    this.listener = listener;
  }
}
