/*
 * Full-screen activity that hosts an anonymous PageView and forwards its lifecycle to it, passing
 * the page type and position carried by the launching intent. start() packs the page type,
 * position and auto-close flag into extras. onStart and onNewIntent read the type and position
 * back and call open on the page. onStop strips those two extras, so a later restart opens with
 * the defaults -1 and TYPE_NONE. onPostResume refreshes the page and sends a report, and onDestroy
 * releases the page.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.sys.launcher.app.FixBackPressActivity;

public class AppLaunchActivity extends FixBackPressActivity {
    private PageController page;
    /**
     * Captured once in onCreate and never updated by onNewIntent; it only decides which prefix the
     * reports use (TYPE_FIVE or not).
     */
    private int pageType = -1;
    private boolean autoStart = false;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen; the intent is handed
     * to IntentLauncher rather than started directly.
     */
    public static void start(Context context, int pageType,int position,boolean autoClose){
        Intent intent = new Intent();
        intent.putExtra(AppConstants4.KEY_NAME_ONE,pageType);
        intent.putExtra(AppConstants4.KEY_NAME_TWO,position);
        intent.putExtra(AppConstants4.KEY_NAME_THREE,autoClose);
        intent.setClass(context,AppLaunchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.launch(context,intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            autoStart = getIntent().getBooleanExtra(AppConstants4.KEY_NAME_THREE,false);
            pageType = getIntent().getIntExtra(AppConstants4.KEY_NAME_ONE, AppConstants4.TYPE_NONE);
            // Only launches whose type is TYPE_ONE send this report, and only once per activity
            // creation.
            if(pageType == AppConstants4.TYPE_ONE){
                BytePair tag = new BytePair((byte)(2),(byte)1);
                tag.report(1);
            }
        }
        page = new PageView(this) {
            @Override
            public void onFinish() {
                AppLaunchActivity.this.finish();
            }

            @Override
            public void openDestination() {
                // Reads the current intent, which onNewIntent replaces via setIntent, so the
                // target follows the latest launch: TYPE_ONE gives 6 and anything else gives 1.
                // After onStop has removed the type extra, the type falls back to TYPE_NONE and
                // the target is 1.
                int target = 1;
                if (getIntent() != null) {
                    int openType = getIntent().getIntExtra(AppConstants4.KEY_NAME_ONE, AppConstants4.TYPE_NONE);
                    if (openType == AppConstants4.TYPE_ONE) {
                        target = 6;
                    }
                }
                TextBuilder builder = new TextBuilder();
                builder.setPrefix(StringDecoder.decode(AppLaunchActivity.this.pageType == AppConstants4.TYPE_FIVE? "":""));
                builder.setBody(StringDecoder.decode(""));
                builder.report();
                GuideManager.openFlow(AppLaunchActivity.this , target);
            }

            @Override
            public boolean isFullScreen() {
                return true;
            }
        };
        // The PageView is cast to FrameLayout so it can serve directly as the content view.
        setContentView((FrameLayout) page);
        WindowHelper.setTranslucentStatus(this);
        EventReporter4.getInstance().logEvent(false,StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""));
    }

    @Override
    protected void onStart(){
        super.onStart();
        int position = -1;
        int type = AppConstants4.TYPE_NONE;
        Intent intent = getIntent();
        if(intent!=null){
            position = intent.getIntExtra(AppConstants4.KEY_NAME_TWO,-1);
            type = intent.getIntExtra(AppConstants4.KEY_NAME_ONE, AppConstants4.TYPE_NONE);
        }
        if(page!=null){
            // Clears the page's stop flag before reopening; this pairs with pause() in onStop.
            page.setOnStop(false);
            page.open(position, type);
        }
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();
        if(page!=null){
            page.refresh();
        }
        TextBuilder builder = new TextBuilder();
        builder.setPrefix(pageType == AppConstants4.TYPE_FIVE
                ? StringDecoder.decode(""): StringDecoder.decode(""));
        builder.setBody(StringDecoder.decode("")).report();
    }

    @Override
    protected void onStop(){
        super.onStop();
        if(getIntent()!=null){
            // Only type and position are removed, and the auto-close extra stays; the next onStart
            // then opens with position -1 and TYPE_NONE.
            getIntent().removeExtra(AppConstants4.KEY_NAME_ONE);
            getIntent().removeExtra(AppConstants4.KEY_NAME_TWO);
        }
        if(page!=null){
            page.pause();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(page!=null){
            page.release();
        }
    }


    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent must come first so that later getIntent calls in onStart and openDestination
        // see the new extras.
        setIntent(intent);
        if(page!=null){
            // When the page reports it is already handled, the new intent is only stored; it is
            // read again at the next onStart.
            if(page.isHandled()){
                return;
            }
            // The page is cleared before it is reopened with the new values and refreshed.
            page.clear();
            int position = -1;
            int type = AppConstants4.TYPE_NONE;
            if(intent!=null){
                position = intent.getIntExtra(AppConstants4.KEY_NAME_TWO,-1);
                type = intent.getIntExtra(AppConstants4.KEY_NAME_ONE, AppConstants4.TYPE_NONE);
            }
            page.open(position,type);
            page.refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldRedirectOnCreate(){
         // Tells the base activity to redirect during creation whenever AppMonitor is not enabled.
         return !AppMonitor.getInstance().isEnabled();
    }
}
