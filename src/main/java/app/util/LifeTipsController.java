/*
 * Shows a life-tip panel with an option to apply a wallpaper image, and reports when that flow
 * ends. createView inflates and binds the views, and clicks hide the panel or flip the home
 * checkbox. When the box is checked, refreshWallpaper loads the image named by the settings' range
 * through ImageLoader. A loaded bitmap goes to WallpaperSetter and a six-second timer is armed: a
 * LockMonitor event before then shows the success toast, otherwise the timer shows the failure
 * toast. Both ends run notifyFinished, which tells the TipsListener and calls release to cancel
 * the timer and unregister from LockMonitor.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;

public class LifeTipsController implements LockMonitor.Listener, View.OnClickListener
{
    private static final String ENABLED_KEY = StringLookup.decode("");
    private static final String DISABLED_KEY = StringLookup.decode("");
    private TipsListener listener;
    private LinearLayout contentLayout;
    private RelativeLayout wallpaperLayout;
    private LinearLayout homeLayout;
    private MessageProvider tipsProvider;
    private Runnable hideTask;
    private Runnable pendingTask;
    private boolean shouldNotify;
    private TimeSlotConfig settings;
    private CheckBox homeCheckBox;
    private TextView tipTextView;
    private boolean homeOptionHidden;
    private Context context;
    private ViewGroup parent;
    
    /**
     * Registration with LockMonitor happens here, so release must run to undo it. The home-option
     * flag is read once and not refreshed.
     */
    public LifeTipsController(final Context context, final ViewGroup parent, final TimeSlotConfig settings) {
        super();
        this.shouldNotify = true;
        this.context = context;
        this.parent = parent;
        this.settings = settings;
        this.homeOptionHidden = AppSettings2.getInstance().isHomeOptionHidden();
        LockMonitor.addListener(this);
        this.tipsProvider = new MessageProvider();
    }
    
    /**
     * toggleContent and the home click dereference the layout and checkbox bound here, so this
     * must run first. refreshWallpaper treats a still-unbound checkbox as nothing to do and
     * finishes.
     */
    public View createView() {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_horsecare_life_tips, this.parent, false);
        this.bindViews(inflate);
        return inflate;
    }
    
    private void bindViews(final View view) {
        view.findViewById(R.id.rl_wallpaper).setOnClickListener(this);
        this.tipTextView = view.findViewById(R.id.horsecare_tv);
        // The tip text is fetched from the MessageProvider once, at bind time.
        this.tipTextView.setText(this.tipsProvider.nextLifeTipMessage());
        this.contentLayout = view.findViewById(com.king.theme.R.id.content_layout);
        this.bindHomeViews(this.contentLayout);
    }
    
    private void bindHomeViews(final LinearLayout layout) {
        (this.homeLayout = layout.findViewById(R.id.ll_home)).setOnClickListener(this);
        this.homeCheckBox = layout.findViewById(R.id.cb_home);
    }
    
    @Override
    public void onClick(final View view) {
        final HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            switch (view.getId()) {
                default: {
                    break;
                }
                case R.id.rl_wallpaper: {
                    if (this.contentLayout != null) {
                        // 8 is View.GONE, so the panel stops taking layout space. A null layout,
                        // meaning the view was never created, is ignored.
                        this.contentLayout.setVisibility(8);
                        break;
                    }
                    break;
                }
                case R.id.ll_home: {
                    // The note reflects the new state. ENABLED_KEY is logged when an unchecked box
                    // is about to become checked, DISABLED_KEY otherwise.
                    final boolean checked = this.homeCheckBox.isChecked();
                    if (!checked) {
                        StatLogger.logNote(LifeTipsController.ENABLED_KEY);
                    }
                    else {
                        StatLogger.logNote(LifeTipsController.DISABLED_KEY);
                    }
                    this.homeCheckBox.setChecked(!checked);
                    break;
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }
    
    public void refreshWallpaper() {
        final HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            // A missing checkbox or settings counts as nothing to apply and finishes at once.
            if (this.homeCheckBox == null || this.settings == null) {
                this.notifyFinished();
            }
            else if (this.homeCheckBox.isChecked()) {
                // wallpaperLayout is only assigned by setWallpaperLayout, which must have received
                // a non-null layout before this branch runs. 0 is View.VISIBLE.
                this.wallpaperLayout.setVisibility(0);
                // With an empty range no load starts and this method does not call notifyFinished,
                // so the flow stays open until something else finishes it.
                if (this.settings != null && !TextUtils.isEmpty((CharSequence)this.settings.getRange())) {
                    // The callback reaches the controller only through a SoftReference.
                    ImageLoader.with(this.context.getApplicationContext()).load(this.settings.getRange(), new WallpaperCallback(this));
                }
            }
            else {
                this.notifyFinished();
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    /**
     * The listener is told only while shouldNotify is true. The release that follows unregisters
     * from LockMonitor, so later events no longer reach this controller.
     */
    private void notifyFinished() {
        final ArrayList list = new ArrayList(5);
        for (int i = 0; i < 5; ++i) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            if (this.shouldNotify && this.listener != null) {
                this.listener.onDismissed();
            }
            this.release();
        }
        final HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
        }
    }
    
    public void release() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Both tasks are posted on ThreadManager queue 0 and removed from that same queue.
        // Removing hideTask after a success keeps the six-second failure toast from following it.
        if (this.hideTask != null) {
            ThreadManager.removeCallbacks(0, this.hideTask);
        }
        if (this.pendingTask != null) {
            ThreadManager.removeCallbacks(0, this.pendingTask);
        }
        LockMonitor.removeListener(this);
        final int sdkInt = Build.VERSION.SDK_INT;
    }
    
    /**
     * The Runnable is created once and kept in hideTask so release can remove it. After 6000 ms it
     * reports failure unless a LockMonitor event has finished the flow first.
     */
    private void scheduleHide() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        if (this.hideTask == null) {
            this.hideTask = new Runnable() {
                @Override
                public void run() {
                    LifeTipsController.this.showFailToast();
                }
            };
        }
        ThreadManager.postDelayed(0, this.hideTask, 6000L);
    }
    
    private void showSuccessToast() {
        Toast.makeText(this.context, R.string.wallpaper_set_suc, 0).show();
        this.notifyFinished();
    }
    
    private void showFailToast() {
        Toast.makeText(this.context, R.string.wallpaper_set_fail, 0).show();
        // Resetting shouldNotify makes sure the listener hears of the failure even if a loaded
        // bitmap had cleared it.
        this.shouldNotify = true;
        this.notifyFinished();
    }
    
    private void setWallpaper(final Bitmap bitmap) {
        WallpaperSetter.cacheWallpaperImage(this.context, bitmap, true);
    }
    
    /**
     * Flips the panel between VISIBLE (0) and GONE (8). Showing it also reveals the home row
     * unless the setting read in the constructor hides it.
     */
    public void toggleContent() {
        toggle: {
            try {
                final ArrayList list = new ArrayList(1);
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                list.add(StringLookup.decode(""));
                final int size = list.size();
                if (size == 0) {
                    break toggle;
                }
                for (int i = 0; i < size; ++i) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                break toggle;
            }
            if (this.contentLayout.getVisibility() == 0) {
                this.contentLayout.setVisibility(8);
            }
            else {
                this.contentLayout.setVisibility(0);
                this.showHomeOption();
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }
    
    private void showHomeOption() {
        if (!this.homeOptionHidden) {
            this.homeLayout.setVisibility(0);
        }
    }
    
    public void setWallpaperLayout(final RelativeLayout wallpaperLayout) {
        if (wallpaperLayout != null) {
            this.wallpaperLayout = wallpaperLayout;
        }
    }
    
    /**
     * LockMonitor's event is taken as confirmation that the wallpaper was applied, so it shows the
     * success toast and finishes.
     */
    @Override
    public void onEvent() {
        this.shouldNotify = true;
        this.showSuccessToast();
    }
    
    public void setListener(final TipsListener listener) {
        this.listener = listener;
    }
    
    public interface TipsListener
    {
        void onDismissed();
    }
    
    /**
     * Passes ImageLoader results back to the controller. Both callbacks return quietly once the
     * SoftReference has been cleared.
     */
    static class WallpaperCallback implements ImageLoader.ImageCallback
    {
        SoftReference<LifeTipsController> listenerRef;
        
        private WallpaperCallback(final LifeTipsController lifeTipsController) {
            super();
            this.listenerRef = new SoftReference<LifeTipsController>(lifeTipsController);
        }
        
        @Override
        public void onBitmapLoaded(final Bitmap wallpaper) {
            if (this.listenerRef == null) {
                return;
            }
            final LifeTipsController lifeTipsController = this.listenerRef.get();
            if (lifeTipsController == null) {
                return;
            }
            // The checkbox is read again at delivery, so a box unchecked during loading skips
            // setWallpaper. The timer is armed either way, so that case ends with the failure
            // toast after six seconds.
            if (lifeTipsController.homeCheckBox.isChecked()) {
                // Cleared while the wallpaper is applied. onEvent and showFailToast both set it
                // back to true before finishing.
                lifeTipsController.shouldNotify = false;
                lifeTipsController.setWallpaper(wallpaper);
            }
            lifeTipsController.scheduleHide();
        }
        
        @Override
        public void onLoadFailed(final Throwable t) {
            if (this.listenerRef == null) {
                return;
            }
            final LifeTipsController lifeTipsController = this.listenerRef.get();
            if (lifeTipsController == null) {
                return;
            }
            lifeTipsController.showFailToast();
        }
    }
}
