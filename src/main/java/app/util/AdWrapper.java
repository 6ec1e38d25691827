/*
 * Adapts a ConfigSource5 into AdData, reading texts and URLs from the source's format object. The
 * source is the only mutable state. After release clears it, the string getters return empty
 * strings, getExtra returns null, showIn draws nothing and getNetwork reports UNKNOWN. The ad unit
 * and the expiry time are captured once in the constructor, so getId and isExpired keep working
 * after release.
 */
package app.util;

import android.view.View;

import java.util.ArrayList;

import static app.util.StringDecoder.dec;

public final class AdWrapper implements AdData {
  
  private final AdPlatform adUnit;
  private final boolean testMode;
  private ConfigSource5 source;
  private final long expireTime;
  
  /**
   * The source is checked before getOwner is called on it, and the owner must also be non-null
   * because it becomes the ad unit.
   */
  public AdWrapper( ConfigSource5 source, boolean testMode ) {
    Preconditions3.checkNotNull( source, dec( "" ) );
    this.testMode = testMode;
    this.source = source;
    adUnit = source.getOwner();
    Preconditions3.requireNonNull( adUnit, dec( "" ) );
    // the ad expires one hour after creation
    expireTime = System.currentTimeMillis() + 3600000L;
  }

  @Override
  public String getId() {
    return adUnit.getId();
  }

  /**
   * Each string getter follows the chain source, then getFormat(), then the field. It returns an
   * empty string at the first null, so callers never receive null.
   */
  @Override
  public String getTitle() {
    if( source != null ) {
      var details = source.getFormat();
      if( details != null ) {
        String title = details.getTitle();
        if( title != null ) {
          return title;
        }
      }
    }
    return "";
  }

  @Override
  public String getImageUrl() {
    if( source != null ) {
      var details = source.getFormat();
      if( details != null ) {
        String imageUrl = details.getImageUrl();
        if( imageUrl != null ) {
          return imageUrl;
        }
      }
    }
    return "";
  }

  @Override
  public String getClickUrl() {
    if( source != null ) {
      var details = source.getFormat();
      if( details != null ) {
        String clickUrl = details.getClickUrl();
        if( clickUrl != null ) {
          return clickUrl;
        }
      }
    }
    return "";
  }

  @Override
  public String getTrackingUrl() {
    if( source != null ) {
      var details = source.getFormat();
      if( details != null ) {
        String trackingUrl = details.getTrackingUrl();
        if( trackingUrl != null ) {
          return trackingUrl;
        }
      }
    }
    return "";
  }

  @Override
  public String getSubtitle() {
    if( source != null ) {
      var details = source.getFormat();
      if( details != null ) {
        String subtitle = details.getSubtitle();
        if( subtitle != null ) {
          return subtitle;
        }
      }
    }
    return "";
  }

  /**
   * The loop adds entries for i = 0, 2 and 4, so the list holds three items and shown becomes
   * true. This happens even when the view, the source or the presenter is null and nothing was
   * rendered. Drawing itself is delegated to the source's AdPresenter.
   */
  @Override
  public boolean showIn( View adView ) {
    ArrayList<String> list = new ArrayList<>( 5 );
    boolean shown = false;
    for( int i = 0; i < 5; i++ ) {
      if( (i % 2) == 0 ) {
        list.add( dec( "" ) + i );
      }
    }
    if( !list.isEmpty() ) {
      if( adView != null && source != null ) {
        AdPresenter bounds = source.getBounds();
        if( bounds != null ) {
          bounds.render( adView );
        }
      }
      shown = true;
    }
    AppLog2.debug( dec( "" ), dec( "" ) );
    return shown;
  }

  /**
   * Both listener setters discard their argument, so this class delivers no load or error
   * callbacks.
   */
  @Override
  public void setLoadListener( AdLoadListener listener ) {
  }
  
  @Override
  public void setErrorListener( AdErrorListener listener ) {
  }

  @Override
  public void release() {
    if( source != null ) {
      source = null;
    }
  }

  @Override
  public boolean isExpired() {
    // The comparison is strict: at exactly expireTime the ad is still valid, and one millisecond
    // later it is expired.
    return expireTime < System.currentTimeMillis();
  }
  
  @Override
  public boolean isTestMode() {
    return testMode;
  }

  @Override
  public boolean isStoreNonEmpty() {
    return AdPlatformResolver.hasNonEmptyStore( this );
  }
  
  @Override
  public Object getExtra() {
    return source != null ? source.getExtra() : null;
  }
  
  @Override
  public ConfigSource5 getSource() {
    return source;
  }
  
  @Override
  public AdPlatform getAdUnit() {
    return adUnit;
  }
  
  /**
   * Level 1 maps to ADMOB and level 2 to MAX. Any other level, a null level or a released source
   * yields UNKNOWN.
   */
  @Override
  public AdNetwork getNetwork() {
    Byte level = source != null ? source.getLevel() : null;
    boolean isTop = level != null && level.byteValue() == 1;
    if( isTop ) {
      return AdNetwork.ADMOB;
    }
    boolean isLevel2 = level != null && level.byteValue() == 2;
    return isLevel2 ? AdNetwork.MAX : AdNetwork.UNKNOWN;
  }
  
  @Override
  public String getPlacement() {
    return "";
  }
  
  /**
   * This wrapper always reports an empty placement and a score of 0.0.
   */
  @Override
  public double getScore() {
    return 0.0;
  }
}
