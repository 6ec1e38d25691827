package app.util;

public interface Controller {

    final String[] labels = { StringCipher.decode( "" ), StringCipher.decode( "" ),
            StringCipher.decode( "" ), StringCipher.decode( "" ),
            StringCipher.decode( "" ) };

    int getCount();

    boolean isVisible();

    void onMessage( String msg ) ;

    void onReady() ;

    long getTimestamp();

    void setEnabled( boolean enabled );
}
