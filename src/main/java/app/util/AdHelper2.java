/*
 * Decides whether an ad may be shown and wraps an AdData object as a QueueItem. shouldShowAd reads
 * a first-launch flag from AppSettings2 and two integer config values through ConfigReader,
 * logging each step with Logger7 under the shared key tag. createAdapter builds an anonymous
 * QueueItem that forwards most calls to the AdData it was given.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.HashSet;

import static app.util.StringDecoder.dec;

public class AdHelper2 {

  public static final String key = dec( "" ); 

  public static boolean shouldShowAd() {
    HashSet<String> features = new HashSet<>();
    features.add( dec( "" ) );
    features.add( dec( "" ) );
    features.add( dec( "" ) );
    boolean active = !features.isEmpty();
    if( active ) {
      features.add( dec( "" ) );
      // On first launch no config is read and active keeps the value set from the non-empty
      // feature set; only later launches go through the ad-type and wait-hours checks.
      if( AppSettings2.getInstance().isFirstLaunch() ) {
        Logger7.track( key, dec( "" ) );
      } else {
        // The ad type defaults to 0 when the config has no value; 0 leaves active unchanged and
        // skips the hours check.
        int adType = ConfigReader.readInt( Integer.valueOf( ConfigIds.DEFAULT_ID ), dec( "" ), dec( "" ), 0 );
        Logger7.track( key, dec( "" ) + adType );
        if( adType == 0 ) {
          Logger7.track( key, dec( "" ) );
        } else {
          int hours = ConfigReader.readInt( Integer.valueOf( ConfigIds.DEFAULT_ID ), dec( "" ), dec( "" ), 24 );
          Logger7.track( key, dec( "" ) + hours );
          // Hours default to 24, which is 24 * 60 * 60 * 1000 = 86,400,000 ms. The 60L literal
          // makes the product a long so large hour values cannot overflow an int. An elapsed time
          // at or below the limit sets active to false.
          if( LauncherUtils.getElapsedSinceStart() > hours * 60L * 60 * 1000 ) {
            Logger7.track( key, dec( "" ) );
          } else {
            active = false;
          }
        }
      }
    }
    AppLog2.debug( dec( "" ), dec( "" ) );
    return active;
  }

  /**
   * Returns null when key is null. The parameter shadows the static key field, so the inner
   * methods read the AdData, not the log tag. createView and getPlacement return null and dispose
   * does nothing; every other method delegates to key.
   */
  public static QueueItem createAdapter( AdData key ) {
    QueueItem result = null;
    if( !TextUtils.isEmpty( dec( "" ) ) || !TextUtils.isEmpty( String.valueOf( System.currentTimeMillis() ) ) ) {
      if( key != null ) {
        result = new QueueItem() {

          @Override
          public void dispose() {
          }

          @Override
          public String getTitle() {
            return key.getTitle();
          }

          @Override
          public String getSubtitle() {
            return key.getSubtitle();
          }

          @Override
          public String getClickUrl() {
            return key.getClickUrl();
          }

          @Override
          public String getImageUrl() {
            return key.getImageUrl();
          }

          @Override
          public String getTrackingUrl() {
            return key.getTrackingUrl();
          }

          @Override
          public View createView( Context context ) {
            return null;
          }

          @Override
          public void showIn( View adView ) {
            // A null view returns early, so key.showIn is never passed null.
            if( adView == null ) {
              return;
            }
            key.showIn( adView );
          }

          @Override
          public void release() {
            key.release();
          }

          @Override
          public boolean isActive() {
            // The item counts as active until the wrapped ad reports itself expired.
            return !key.isExpired();
          }

          @Override
          public boolean matchesId() {
            return dec( "" ).equals( key.getId() );
          }

          @Override
          public boolean isAdMob() {
            // == compares identity against the ADMOB constant.
            return key.getAdUnit() == AdPlatform.ADMOB;
          }

          @Override
          public Object getExtra() {
            return key.getExtra();
          }

          @Override
          public ConfigSource5 getSource() {
            return key.getSource();
          }

          @Override
          public AdPlatform getAdUnit() {
            return key.getAdUnit();
          }

          @Override
          public String getPlacement() {
            return null;
          }
        };
      }
    }
    AppLog2.verbose( dec( "" ), dec( "" ) );
    return result;
  }
}
