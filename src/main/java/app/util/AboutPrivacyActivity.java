/*
 * Shows a web page under a title bar, with the title and URL taken from the launching Intent's
 * extras or from defaults. The static start method packs a title and URL into an Intent with the
 * full-screen flag set and launches this activity. onCreate applies the window flags, inflates the
 * layout and calls setupContent, which fills the title bar and loads the page into the WebView.
 * The title bar's back button and the system back key share one path: they step back through
 * WebView history before closing the screen.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.view.KSettingTitle;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements KSettingTitle.BackListener so that setupContent can register this activity as the
 * title bar's back handler.
 */
public class AboutPrivacyActivity extends CustomActivity implements
    KSettingTitle.BackListener
{
    /**
     * Boolean extra: when true, onCreate adds FLAG_FULLSCREEN to hide the status bar, and start
     * always sets it to true.
     */
    public static final String EXTRA_FULL_SCREEN =
        StringLookup.decode( "" );

    /**
     * Optional title for the title bar: if it is missing or null, the setting_about_privacy string
     * resource is shown instead.
     */
    public static final String EXTRA_TITLE = StringLookup.decode( "" );

    /**
     * Optional page URL: if it is missing or null, setupContent builds a default address from the
     * device locale.
     */
    public static final String EXTRA_URL = StringLookup.decode( "" );

    public static final String EXTRA_REFERRER =
        StringLookup.decode( "" );

    public static final String EXTRA_MODE =
        StringLookup.decode( "" );

    private KSettingTitle titleBar;

    /**
     * Assigned in setupContent, then used by onBackPressed for history navigation and by
     * onDestroy, which checks it for null before destroying it.
     */
    private WebView webView;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        AppLog2.verbose( StringLookup.decode( "" ),
            StringLookup.decode( "" ) );

        super.onCreate( savedInstanceState );

        Intent intent = getIntent();
        // getBooleanExtra defaults to false, so a launch without this extra keeps the status bar.
        if ( intent.getBooleanExtra( EXTRA_FULL_SCREEN, false ) )
        {
            Window window = getWindow();
            window.addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN ); // 状态栏
        }

        // hardware acceleration
        Window window = getWindow();
        // Requested before setContentView so that the inflated views, including the WebView, are
        // created in a hardware-accelerated window.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView( R.layout.setting_about_privacy );

        // Must come after setContentView, because setupContent looks up the title bar and the
        // WebView by id in the inflated layout.
        setupContent();
        
        try {
            List< String > obj = new ArrayList<String>(10);

            obj.add( StringLookup.decode( "" ) );
            obj.add( StringLookup.decode( "" ) );
            obj.add( StringLookup.decode( "" ) );

            int cnt = obj.size();
            if ( cnt == 0 )
            {
                return;
            }

            for ( int i = 0 ; i < cnt ; i++ )
            {
                AppLog2.infoDefault( "" + obj.get( i ) );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    private void setupContent()
    {
        List< String > obj = new ArrayList<String>(5);
        for ( int i = 0 ; i < 5 ; ++i )
        {
            if ( i % 2 != 0 )
            {
                continue;
            }

            String s = new StringBuffer().append( StringLookup.decode( "" ) ).append( i )
                    .toString();
            obj.add( s );
        }

        if ( !obj.isEmpty() )
        {
            String title = null;
            String url = null;

            // getExtras can return null when the Intent carries no extras, and then title and url
            // stay null so that the fallbacks below apply.
            Bundle extras = getIntent().getExtras();
            if ( extras != null )
            {
                title = extras.getString( EXTRA_TITLE, null );
                url = extras.getString( EXTRA_URL, null );
            }

            titleBar = findViewById( com.king.theme.R.id.k_title );
            // A null title, from a missing extra or a null passed to start, falls back to the
            // string resource.
            titleBar.setTitle( title == null ? getString( R.string.setting_about_privacy ) : title );
            titleBar.setonBackListener( this );

            webView = findViewById( R.id.setting_about_privacy );
            // From KitKat on, the WebView renders on a hardware layer; older releases use a
            // software layer.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            {
                webView.setLayerType( View.LAYER_TYPE_HARDWARE, null );
            }
            else
            {
                webView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
            }

            // The default URL joins decoded fragments with the locale's country code and then its
            // language code; for example, a US English locale contributes US and then en.
            webView.loadUrl( url == null ? StringLookup.decode( "" ) + getResources().getConfiguration().locale.getCountry()
                    + StringLookup.decode( "" ) + getResources().getConfiguration().locale.getLanguage()
                    : url );
            webView.getSettings().setJavaScriptEnabled( true );
            webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
            // URLs with a given prefix are handed to another app through an Intent built from a
            // decoded action, and returning true keeps the WebView from loading them. Returning
            // false lets every other URL load in place.
            webView.setWebViewClient( new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading( WebView view, String url )
                {
                    Log.e( StringLookup.decode( "" ), StringLookup.decode( "" ) + url );

                    // TextUtils.isEmpty rules out null and empty URLs before the prefix test.
                    if ( !TextUtils.isEmpty( url ) && url.startsWith( StringLookup.decode( "" ) ) )
                    {
                        Intent intent = new Intent( StringLookup.decode( "" ), Uri.parse( url ) );
                        startActivity( intent );

                        return true;
                    }

                    return false;
                }
            } );
        }

        int cnt = Build.VERSION.SDK_INT;
    }

    /**
     * Because super is not called, the view hierarchy state is not written into the bundle, so
     * nothing is restored on recreation.
     */
    @Override
    protected void onSaveInstanceState( Bundle outState )
    {
        // nothing is saved
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // super.onDestroy and the WebView teardown run only while the application context is
        // available; otherwise only a warning is logged.
        if ( BaseApplication.getAppContext() != null )
        {
            super.onDestroy();
            if ( webView != null )
            {
                // Releases the WebView's resources; this is skipped if setupContent never assigned
                // the field.
                webView.destroy();
            }
        }
        if ( BaseApplication.getAppContext() == null )
        {
            AppLog2.warnDefault( StringLookup.decode( "" ) );
        }
    }

    @Override
    public void
        onBackPressed()
    {
        // Goes back one page while the WebView has history, and closes the activity only once the
        // first page is reached.
        if ( webView.canGoBack() )
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onBack()
    {
        // The title bar's back button takes the same route as the hardware back key.
        onBackPressed();
    }

    /**
     * Either title or url may be null, in which case setupContent falls back to its defaults; the
     * full-screen extra is always set.
     */
    public static void start( Context context, String title, String url )
    {
        AppLog2.debug( StringLookup.decode( "" ),
            StringLookup.decode( "" ) );

        Intent intent = new Intent();
        intent.putExtra( AboutPrivacyActivity.EXTRA_FULL_SCREEN, true );
        intent.putExtra( AboutPrivacyActivity.EXTRA_TITLE, title );
        intent.putExtra( AboutPrivacyActivity.EXTRA_URL, url );
        intent.setClass( context, AboutPrivacyActivity.class );
        context.startActivity( intent );

        Set< String > s = new HashSet<String>();
        s.add( StringLookup.decode( "" ) );
        s.add( StringLookup.decode( "" ) );
        s.add( StringLookup.decode( "" ) );

        if ( s.isEmpty() )
        {
            return;
        }

        s.add( StringLookup.decode( "" ) );

    }
}
