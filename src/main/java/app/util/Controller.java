/*
 * Declares count, visibility, timestamp and enabled accessors, message and ready callbacks, and
 * five shared decoded label strings.
 */
package app.util;

public interface Controller {

    final String[] labels = { StringDecoder.decode( "" ), StringDecoder.decode( "" ),
            StringDecoder.decode( "" ), StringDecoder.decode( "" ),
            StringDecoder.decode( "" ) };

    int getCount();

    boolean isVisible();

    void onMessage( String msg ) ;

    void onReady() ;

    long getTimestamp();

    void setEnabled( boolean enabled );
}
