/*
 * Receives the lifecycle callbacks of one displayed item and turns them into reports. Impressions,
 * shows and plays are logged through the EventLogger chosen by the ad format. Shows, plays and
 * failures are also passed to AdSourceSwitch. Every report reads its fields from the single
 * ConfigSource5 given at construction.
 */
package app.util;

public final class AnimationListener implements ActivityRequest {
   final ConfigSource5 result;
   final AdFormat adFormat;

   AnimationListener(AdFormat adFormat, ConfigSource5 result) {
      this.adFormat = adFormat;
      this.result = result;
   }

   @Override
   public void onImpression(long showTime, int showCount, String location) {
      Preconditions3.checkNotNull(location, StringDecoder.decode(""));
      EventLogger logger = EventLogger.instance.getLogger(this.adFormat);
      int size = this.result.getSize();
      String label = this.result.getLabel();
      Preconditions3.checkNotNullValue(label, StringDecoder.decode(""));
      logger.logEvent(size, label, this.result.getOwner().getName(), showTime, showCount, location, this.result.getKind(), this.result.getLevel());
   }

   @Override
   public void onShown() {
      // The log entry is written before kind is checked, so it is recorded even when the check on
      // the next lines is reached with a null kind.
      EventLogger.instance.getLogger(this.adFormat).logMessage(this.result.getOwner().getName(), this.result.getKind(), this.result.getLevel(), this.result.getAuthor(), this.result.getNote(), this.result.getCode(), this.result.getSubtitle(), this.result.getDescription());
      String kind = this.result.getKind();
      Preconditions3.checkNotNullValue(kind, StringDecoder.decode(""));
      AdSourceSwitch.showAdWithType(kind, this.result.getLevel(), this.result.getOwner());
   }

   @Override
   public void onPlayed() {
      // Same arguments as onShown, but sent through logOnce instead of logMessage, and followed by
      // playAd rather than showAdWithType.
      EventLogger.instance.getLogger(this.adFormat).logOnce(this.result.getOwner().getName(), this.result.getKind(), this.result.getLevel(), this.result.getAuthor(), this.result.getNote(), this.result.getCode(), this.result.getSubtitle(), this.result.getDescription());
      String kind = this.result.getKind();
      Preconditions3.checkNotNullValue(kind, StringDecoder.decode(""));
      AdSourceSwitch.playAd(kind, this.result.getLevel(), this.result.getOwner());
   }

   @Override
   public void onDismissed() {
   }

   @Override
   public void onFailed(int errorCode, String errorMessage) {
      Preconditions3.checkNotNull(errorMessage, StringDecoder.decode(""));
      // The failure goes out as one string: a decoded prefix, the error code, an underscore, then
      // the message. For example, code 3 with message "timeout" gives the prefix followed by
      // "3_timeout".
      AdSourceSwitch.showAd(StringDecoder.decode("") + errorCode + '_' + errorMessage);
   }
}
