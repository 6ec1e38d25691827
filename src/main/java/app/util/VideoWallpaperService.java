/*
 * Live wallpaper that plays a video on the wallpaper surface. The single WallpaperHelper, reached
 * through helper, stores the chosen video path and sound flag in SettingsStore3 and opens the
 * system chooser for this service. After success it copies a stored value to another key,
 * broadcasts command 4097 and reports the sound setting. Each VideoEngine reads a stored path when
 * its surface is created or when command 4097 arrives, and prepares a MediaPlayer asynchronously
 * that starts once prepared. Commands 4098 and 4099 mute or unmute playback, visibility pauses or
 * resumes it, and player completion or error clears the wallpaper.
 */
package app.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.king.launcher.R;

/**
 * 
 * VideoWallpaperService 直播壁纸
 *
 */
public final class VideoWallpaperService extends WallpaperService {
	
    private static final String PREF_NAME = StringDecoder.decode("");
    private static final String KEY_SOUND = StringDecoder.decode("");
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String ACTION_CHANGE_VIDEO = StringDecoder.decode("");
    private static final String EXTRA_VIDEO_PATH = StringDecoder.decode("");
    private static final String KEY_VOLUME = StringDecoder.decode("");
    private static final String ACTION_STOP = StringDecoder.decode("");

    /*-********************************-*/
    /*-         Helper Class           -*/
    /*-********************************-*/
    public static final WallpaperHelper helper = new WallpaperHelper();

    public static final class WallpaperHelper {

        /**
         * The shown code creates only the helper instance. Every preference read and write goes
         * through SettingsStore3's shared instance.
         */
        private WallpaperHelper() {}

        private final void savePref(String key, String value){
            SettingsStore3.getInstance().setString(key, value);
        }

        private final String readPref(String key){
            // Gives null for a key never stored; startPlayer treats that like an empty path and
            // falls back to the bundled video.
            return SettingsStore3.getInstance().getString(key, null);
        }

        /**
         * used by {@link VideoEngine} only
         */
        public static final String getPrefFrom(WallpaperHelper self, String key){
            // Static bridge that lets the engine read preferences through a given helper's private
            // readPref.
            return self.readPref(key);
        }

        /**
         * 
         * @param context the context of activity, need to startActivityForResult()
         * @param path the video path to save.
         * @param isSoundOn is sound need turn on
         */
        public final void setWallpaper(Activity context, String path, boolean isSoundOn) {
            // The labeled block only scopes the debug log; nothing breaks out of it.
            LogRouterDebug: {
                Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            //save video item
            savePref(StringDecoder.decode(""), path);
            // The sound flag is stored before the chooser opens, so an engine constructed after
            // the user confirms picks it up in its field initializer.
            SettingsStore3.getInstance().setBoolean(StringDecoder.decode(""), isSoundOn);
            //start chooser for result
            startChooser(context);
        }

        public final void onSetSuccess(Context context){
        	 Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            // 设置成功后把须替换的壁纸地址保存出来
        	String currentImage  = readPref(StringDecoder.decode(""));
        	// Only when a value is stored is it copied under another key, and a further key is set
        	// to the empty string.
        	if (null != currentImage) {
				helper.savePref(StringDecoder.decode(""), currentImage);
				helper.savePref(StringDecoder.decode(""), "");
			}
        	//broadcast update
            broadcastChange(context);
            reportState();
            if (context instanceof Activity) {
            	// Only an Activity caller gets the toast and is finished; other contexts just get
            	// the broadcast and the report.
            	Toast.makeText(context, R.string.wallpaper_set_suc, Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
			}
        }

        private final void reportState(){
        	// The event value is 1 when the stored sound flag is on and 2 when it is off, with off
        	// as the default.
        	AnalyticsLogger3.logEvent(4,
                    SettingsStore3.getInstance().getBoolean(StringDecoder.decode(""), false) ? 1 : 2,
                    1);
        }

        public final void clearWallpaper(Context context){
            try{
                // Any failure is printed and swallowed, so the engine callbacks that call this do
                // not throw from here.
                WallpaperManager.getInstance(context).clear();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private final void startChooser(Activity context){
        	// A null activity silently skips the chooser. Otherwise it is started for result with
        	// request code 101.
        	if(context != null){
        		 Intent intent = new Intent(StringDecoder.decode(""));
                 intent.putExtra(StringDecoder.decode(""),
                         new ComponentName(context, VideoWallpaperService.class));
                 context.startActivityForResult(intent, 101);
        	}
        }

        private final void broadcastChange(Context context){
            Intent intent = new Intent();
            intent.setAction(StringDecoder.decode(""));
            // 4097 is the value commandReceiver handles by restarting the player.
            intent.putExtra(StringDecoder.decode(""), 4097);
            // The intent is built even when context is null, but is only sent with one.
            if(context != null){
                context.sendBroadcast(intent);
            }
        }

    }

    /*-********************************-*/
    /*-        Video Engine            -*/
    /*-********************************-*/
    public final class VideoEngine extends Engine implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener{

        /**
         * Created lazily by startPlayer and reused across restarts. Released and nulled when the
         * surface is destroyed.
         */
        private MediaPlayer player;
        /**
         * Set only in onPrepared and cleared at each restart, so visibility changes before
         * preparation finishes are ignored.
         */
        private boolean prepared;
        /**
         * Read once when the engine is constructed. Afterwards it changes only through commands
         * 4098 and 4099.
         */
        private boolean soundEnabled = SettingsStore3.getInstance().getBoolean(StringDecoder.decode(""), false);

        public VideoEngine(){super();}

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(""));
            // Registered per engine and unregistered in onDestroy, so each onCreate must be paired
            // with onDestroy to avoid a leaked or double-unregistered receiver.
            VideoWallpaperService.this.registerReceiver(commandReceiver, filter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            VideoWallpaperService.this.unregisterReceiver(commandReceiver);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode("") + prepared + StringDecoder.decode("") + visible);
            // Starting or pausing an unprepared MediaPlayer is an illegal state, so this waits for
            // onPrepared, which starts playback itself.
            if (!prepared) {
                return;
            }
            try{
            	if(visible){
                    if(player != null){
                        player.start();
                    }
                }else {
                    if(player != null){
                        player.pause();
                    }
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            startPlayer(WallpaperHelper.getPrefFrom(helper, StringDecoder.decode("")));
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            if(player != null){
                try{
                    // stop and release share one try, so if stop throws, release is skipped. The
                    // reference is cleared either way, and the next startPlayer builds a fresh
                    // player.
                    player.stop();
                    player.release();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
            player = null;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            // Starts whether or not the wallpaper is visible; later visibility changes then pause
            // or resume.
            prepared = true;
            try {
				mp.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            // WallpaperManager.clear reverts the system wallpaper, which ends this video
            // wallpaper.
            helper.clearWallpaper(getApplicationContext());
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger7.error(StringDecoder.decode(""), StringDecoder.decode("") + what + StringDecoder.decode("") + extra);
            helper.clearWallpaper(getApplicationContext());
            //result == true prevent calling onCompletion
            return true;
        }

        private final void startPlayer(String videoPath){
            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode("") +videoPath);
            // A reused player is reset first, returning it to idle from any state before
            // listeners, surface and source are set again.
            if(player == null){
                player = new MediaPlayer();
            }
            if(player != null) {
            	
                try {
                	player.reset();
                	prepared = false;
                	player.setOnPreparedListener(this);
                	player.setOnCompletionListener(this);
                	player.setOnErrorListener(this);
                    // Looping restarts the video at its end instead of stopping.
                    player.setLooping(true);
                	player.setSurface(getSurfaceHolder().getSurface());
                	applyVolume();
                	
                    // A null or empty path falls back to the bundled raw video, addressed by the
                    // package/resource-id Uri from buildUri.
                    if(TextUtils.isEmpty(videoPath)){
                        String pkg = getApplicationContext().getPackageName();
                        Uri video = buildUri(pkg, R.raw.flower);
                        player.setDataSource(getApplicationContext() , video );
                    }else{
                        player.setDataSource(videoPath);
                    }
                	// Playback begins in onPrepared. Any exception while configuring, such as an
                	// unreadable path, is printed and leaves the player unprepared.
                	player.prepareAsync();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        private final void applyVolume(){
            if(player != null){
            	try {
                    // Both channels are set to full volume or to silence. An IllegalStateException
                    // from the player's current state is swallowed.
                    if(soundEnabled){
                        player.setVolume(1.0f, 1.0f);
                    }else {
                        player.setVolume(0, 0);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
        

        /**
         * start playback & switch sound on or off
         */
        private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other actions are ignored. A missing type extra defaults to 0, which matches no
                // case.
                if(intent != null && Preconditions3.checkEquals(intent.getAction() , StringDecoder.decode(""))){
                    int type = intent.getIntExtra(StringDecoder.decode(""), 0);
                    switch (type){
                        case 4097:
                            Logger7.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            // Re-reads the stored path, so a newly saved video plays without
                            // recreating the engine.
                            startPlayer(WallpaperHelper.getPrefFrom(helper, StringDecoder.decode("")));
                            break;
                        case 4098:
                        	// The flag is updated first so that a later startPlayer reapplies the
                        	// same volume through applyVolume.
                        	soundEnabled = false;
                        	applyVolume();
                        	break;
                        case 4099:
                        	soundEnabled = true;
                        	applyVolume();
                        	break;
                    }
                }
            }
        };

        private final Uri buildUri(String pkg, int id){
            // Builds the decoded prefix, then the package, a slash and the decimal resource id.
            Uri uri =  Uri.parse(StringDecoder.decode("") + pkg + "/" + id);
            return uri;
        }

    }

    /*-********************************-*/
    /*-       Wallpaper Service        -*/
    /*-********************************-*/
	@Override
	public Engine onCreateEngine() {
		// Each call creates a separate engine with its own player and receiver.
		return new VideoEngine();
	}

}
