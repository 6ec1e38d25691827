/*
 * Task2 job created with the code 1030. When its lower-cased name equals a decoded value, running
 * it clears its handler and listener and marks it finished.
 */
package app.util;

import java.util.List;

public final class LocaleCheckJob extends Task2
{
    public static final String TARGET_NAME = StringLookup.decode( "" );

    public LocaleCheckJob()
    {
        super( 1030 );
    }

    @Override
    protected final void onRun( List< Task2 > jobs )
    {
        final String name = getName();

        if ( name != null && name.toLowerCase().equals( StringLookup.decode( "" ) ) )
        {
            setHandler( null );
            setListener( null );

            setFinished( true );
        }
    }
}
