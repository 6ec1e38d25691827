/*
 * Shows a single launcher prompt dialog built from an UpdateInfo, and schedules when that prompt
 * appears. schedulePrompt posts a task to queue 2. After an optional image preload and delay, that
 * task loads the cached UpdateInfo and then either runs the caller's check task or posts
 * showPrompt to queue 0. showPrompt compares info.appId with a looked-up id to choose the upgrade
 * header or the push header. It wires the buttons to handleAction and the dismiss helpers, then
 * shows the dialog through DialogStyleManager. The shared closeAction field carries the dismissal
 * reason from dismissWithReason to the dismiss listener, which may finish the launcher and kill
 * the process.
 */
package app.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;

public class PromptDialogManager {
    private static PromptDialogManager instance;
    /**
     * The one dialog this manager tracks; showPrompt replaces it and reset clears the reference.
     */
    private CustomAlertDialog3 dialog;
    /**
     * Pending prompt task on queue 2, kept so that a newer schedulePrompt or cancelScheduled can
     * remove it before it runs.
     */
    private Runnable delayedTask = null;
    private int closeAction = 2; // 弹窗关闭原因。0=点击；1=主动关闭；2=返回键关闭

    private PromptDialogManager() {
    }

    /**
     * Created on the first call; every later caller shares the same dialog, delayedTask and
     * closeAction state.
     */
    public static PromptDialogManager getInstance() {
        if (instance == null) {
            instance = new PromptDialogManager();
        }
        return instance;
    }

    /**
     * source goes into the analytics events, replaced by 5 when info.overrideSource is set; prompt
     * is not read. Nothing is shown when info is null or the launcher activity is missing or
     * finishing.
     */
    public void showPrompt(final UpdateInfo info, boolean prompt, int source) {
        BaseLogger.error(StringLookup.decode(""), StringLookup.decode(""));
        Launcher activity = LauncherCore.getInstance().getCallback();
        if (info != null && activity != null && !activity.isFinishing()) {
            // If a dialog is already on screen, an upgrade-header request is dropped so the
            // visible dialog stays. Any other request dismisses the visible dialog and takes its
            // place.
            if (this.dialog != null && this.dialog.isShowing()) {
                if (StringLookup.decode("").equals(info.appId)) {
                    BaseLogger.verbose(StringLookup.decode(""), StringLookup.decode(""));
                    return;
                } else {
                    this.dialog.dismiss();
                    this.dialog = null;
                }
            }

            View headerView;
            if (StringLookup.decode("").equals(info.appId)) {
                headerView = LayoutInflater.from(activity).inflate(R.layout.upgrade_dialog_header, null);
            } else {
                headerView = LayoutInflater.from(activity).inflate(R.layout.push_dialog_header, null);
            }

            CustomAlertDialog3.Builder builder = new CustomAlertDialog3.Builder(activity);

            // Only the push-header dialog gets a negative button, labelled with info.downloadUrl;
            // the upgrade-header dialog is closed through its close icon instead.
            if (!StringLookup.decode("").equals(info.appId)) {
                builder.setNegativeButton(info.downloadUrl, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PromptDialogManager.this.dismissDialog();
                    }
                });
            }

            // The label comes from info.filePath. In the upgrade-header case the dialog is
            // dismissed with reason 0, so the dismiss listener will not finish the launcher; the
            // other case leaves closeAction untouched.
            builder.setPositiveButton(info.filePath, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PromptDialogManager.this.handleAction(info);
                    if (StringLookup.decode("").equals(info.appId)) {
                        PromptDialogManager.this.dismissWithReason(0);
                    } else {
                        PromptDialogManager.this.dismissDialog();
                    }
                }
            });

            CustomAlertDialog3.Builder builder2 = builder.setHeaderView(headerView);
            // Image URLs come from info.title for the upgrade banner and from info.version for the
            // push icon; the close icon records reason 1.
            if (StringLookup.decode("").equals(info.appId)) {
                loadImage((ImageView) headerView.findViewById(R.id.upgrade_dialog_banner), info.title);
                ((ImageView) headerView.findViewById(R.id.upgrade_dialog_close)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromptDialogManager.this.dismissWithReason(1);
                    }
                });
            } else {
                ((TextView) headerView.findViewById(R.id.push_msg_dialog_title)).setText(info.name);
                loadImage((ImageView) headerView.findViewById(R.id.push_msg_dialog_icon), info.version);
            }

            TextView dialogMessage = headerView.findViewById(R.id.push_msg_dialog_content);
            if (StringLookup.decode("").equals(info.appId)) {
                // The upgrade message puts the shortened name on the first line, then packageName
                // with the looked-up separator turned into line breaks. The span enlarges only the
                // title, by 1.2, matching the 1.2 text scale used to measure it.
                String content = info.packageName.replace(StringLookup.decode(""), "\n");
                // The paint is copied so that setting the scale for measurement leaves the
                // TextView's own paint unchanged.
                TextPaint paint = new TextPaint(dialogMessage.getPaint());
                paint.setTextScaleX(1.2F);
                String title = truncateText(info.name, paint);
                SpannableString spannableString = new SpannableString(title + "\n" + content);
                spannableString.setSpan(new RelativeSizeSpan(1.2F), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                dialogMessage.setText(spannableString);

                // Logs the show event with the checksum, the network type from getNetworkType, the
                // time in milliseconds and the current hour.
                UmengStat6.getInstance().logEvent(false
                        , StringLookup.decode("")
                        , StringLookup.decode("")
                        , info.checksum
                        , StringLookup.decode("")
                        , String.valueOf(getNetworkType())
                        , StringLookup.decode("")
                        , String.valueOf(System.currentTimeMillis())
                        , StringLookup.decode("")
                        , String.valueOf(currentHour())
                        , StringLookup.decode("")
                        , info.overrideSource ? String.valueOf(5) : String.valueOf(source));
            } else {
                dialogMessage.setText(info.packageName);
            }
            // Lets the message scroll when it is longer than the TextView can show.
            dialogMessage.setMovementMethod(new ScrollingMovementMethod());

            // The same value 1012 is passed to DialogStyleManager.show below.
            this.dialog = builder2.createDialog(1012);
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only the upgrade-header dialog records anything on dismiss: it stores the
                    // dismissal time in shared preferences and logs an event that adds closeAction
                    // to the fields logged on show.
                    if (StringLookup.decode("").equals(info.appId)) {
                        Context context = LauncherCore.getInstance().getContext().getApplicationContext();
                        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PATH_PRIMARY,
                            Context.MODE_MULTI_PROCESS).edit();
                        editor.putLong(AppConstants.PATH_SECONDARY, System.currentTimeMillis());
                        editor.apply();

                        UmengStat6.getInstance().logEvent(false
                                , StringLookup.decode("")
                                , StringLookup.decode("")
                                , info.checksum
                                , StringLookup.decode("")
                                , String.valueOf(getNetworkType())
                                , StringLookup.decode("")
                                , String.valueOf(System.currentTimeMillis())
                                , StringLookup.decode("")
                                , String.valueOf(currentHour())
                                , StringLookup.decode("")
                                , !info.overrideSource ? String.valueOf(source) : String.valueOf(5)
                                , StringLookup.decode("")
                                , String.valueOf(closeAction));
                        // On a default-type update, any close other than a button click (reason 0)
                        // finishes the launcher activity and kills this process. The reset below
                        // therefore matters only when the process keeps running.
                        if (closeAction != 0 && info.isTypeDefault()) {
                            LauncherCore.getInstance().getCallback().finish();
                            Process.killProcess(Process.myPid());
                        }
                        // Restores the back-key value, so a later dismissal with no recorded
                        // reason is reported as 2.
                        closeAction = 2;
                    }
                }
            });

            Resources resources = activity.getResources();
            int padding = resources.getDimensionPixelSize(R.dimen.common_dialog_btn_padding);
            this.dialog.styleButtons(true, TextUtils.TruncateAt.END,
                    new Rect(padding, 0, padding, 0));
            // Touches outside the dialog do not close it, leaving the buttons, the close icon and
            // the back key as the ways out.
            this.dialog.setCanceledOnTouchOutside(false);
            // Showing is handed to DialogStyleManager, which receives showStyled as a callback.
            DialogStyleManager.getInstance(LauncherApplication.getInstance())
                    .show(1012, () -> dialog.showStyled(true));
        }
        BaseLogger.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Shortens title until its width under paint fits 80% of the screen width minus 32 dp; title
     * is returned unchanged when no activity or width is available. For example, on a 1080 px
     * screen with 32 dp taken as 96 px, the limit is floor(864) - 96 = 768 px. The first pass of
     * the loop appends the looked-up suffix; each pass then cuts four characters and re-appends
     * it, counting passes in len. The result drops len characters from the end of title and adds
     * the suffix.
     */
    private String truncateText(String title, TextPaint paint) {
        String str;
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            StringBuffer stringBuffer = new StringBuffer(title);
            float abstractPrice = paint.measureText(stringBuffer.toString());
            float f = 0.0f;
            if (LauncherCore.getInstance().getCallback() != null) {
                DisplayMetrics outMetrics = new DisplayMetrics();
                LauncherCore.getInstance().getCallback().getWindowManager().getDefaultDisplay()
                        .getMetrics(outMetrics);
                float f2 = (float) outMetrics.widthPixels;
                f = f2;
            }
            if (f > 0.0f) {
                float f3 = ((float) Math.floor((double) (f * 0.8f))) - DensityUtils.dpToPx
                        (LauncherApplication.getContext(), 32.0f);
                int len = 0;
                while (abstractPrice > f3) {
                    len++;
                    if (len == 1) {
                        stringBuffer.append(StringLookup.decode(""));
                    }
                    stringBuffer = stringBuffer.delete(stringBuffer.length() - 4,
                            stringBuffer.length());
                    stringBuffer.append(StringLookup.decode(""));
                    abstractPrice = paint.measureText(stringBuffer.toString());
                }
                if (len > 0) {
                    str = title.substring(0,
                            title.length() - len) + StringLookup.decode("");
                } else {
                    str = title;
                }
            } else {
                str = title;
            }
        } else {
            str = null;
        }

        Context context1 = BaseApplication.getAppContext();
        if (context1 != null) {
            String packageName = context1.getPackageName();
            BaseLogger.infoDefault(packageName);
        }
        return str;
    }

    /**
     * Uses the deprecated Time class; the hour is the local hour of day, from 0 to 23.
     */
    public static int currentHour() {
        Time time = new Time();
        time.setToNow();
        return time.hour;
    }

    /**
     * Maps the name from Base64Decoder.getNetworkName to 1 (for either of two names), 2 or 3. Any
     * other name, or a missing application context, gives 0.
     */
    private int getNetworkType() {
        ArrayList<String> cacheKeys = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                cacheKeys.add(StringLookup.decode("") + i);
            }
        }

        int netStatus = 0;
        if (!cacheKeys.isEmpty()) {
            String networkName = Base64Decoder.getNetworkName();
            if (StringLookup.decode("").equals(networkName) || StringLookup
                    .decode("").equals(networkName)) {
                netStatus = 1;
            } else if (StringLookup.decode("").equals(networkName)) {
                netStatus = 2;
            } else if (StringLookup.decode("").equals(networkName)) {
                netStatus = 3;
            }
        }
        Context appContext = BaseApplication.getAppContext();
        return appContext == null ? 0 : netStatus;
    }

    /**
     * checkTask runs on queue 0 when no complete UpdateInfo is cached. Source 1 always takes the
     * delayed path and skips showing while the keyguard restricts input. Source 2 posts the task
     * at once when no update is ready. Any other source posts nothing when no update is ready.
     */
    public void schedulePrompt(Runnable checkTask, int source) {
        BaseLogger.error(StringLookup.decode(""), StringLookup.decode(""));
        // Removes the earlier pending task, so a new schedule replaces it instead of adding a
        // second prompt.
        if (this.delayedTask != null) {
            ThreadManager.removeCallbacks(2, this.delayedTask);
            this.delayedTask = null;
        }

        this.delayedTask = new Runnable() {
            @Override
            public void run() {
                final UpdateInfo info = UpdateInfo.loadCache();
                if (info == null || !info.isComplete()) {
                    if (checkTask != null) {
                        ThreadManager.post(0, checkTask);
                    }
                } else if (source == 1 && ((KeyguardManager) LauncherApplication
                        .getContext().getApplicationContext().getSystemService(StringLookup.decode
                        (""))).inKeyguardRestrictedInputMode()) {
                    // screen is locked: skip the prompt
                } else {
                    ThreadManager.post(0, new Runnable() {
                        @Override
                        public void run() {
                            PromptDialogManager.this.showPrompt(info, true, source);
                        }
                    });
                }
            }
        };

        ThreadManager.post(2, new Runnable() {
            @Override
            public void run() {
                // pushDelay is stored in seconds with a default of 3, so by default the task runs
                // 3000 ms later. The stored image URL is passed to ImageLoadHelper before the
                // delay starts.
                if (source == 1 || UpdateInfo.isUpdateReady()) {
                    Context context = LauncherCore.getInstance().getContext();
                    SharedPreferences sharedPreference = context.getSharedPreferences(AppConstants.PATH_PRIMARY, Context.MODE_MULTI_PROCESS);
                    String imageUrl = sharedPreference.getString(AppConstants.URL_TERTIARY, "");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoadHelper.loadImage(LauncherApplication.getContext(), imageUrl);
                    }
                    int pushDelay = sharedPreference.getInt(AppConstants.URL_SECONDARY,
                        3);
                    ThreadManager.postDelayed(2, delayedTask,
                        pushDelay * 1000);
                } else {
                    if (source == 2) {
                        ThreadManager.post(2, delayedTask);
                    }
                }
            }
        });

        BaseApplication.getAppContext();
    }

    /**
     * Removes the pending task from queue 2 if there is one; a prompt already showing is left
     * alone.
     */
    public void cancelScheduled() {
        if (this.delayedTask != null) {
            ThreadManager.removeCallbacks(2, this.delayedTask);
            this.delayedTask = null;
        }
    }

    /**
     * Rescales a bitmap from 320 dpi to the screen density and recycles the original when a new
     * bitmap was made. For example, at 480 dpi the factor is 1.5, so 100x60 becomes 150x90; at 320
     * dpi the bitmap is returned as it is.
     */
    private static Bitmap scaleBitmapForDensity(Context context, Bitmap bitmap) {
        HashSet<String> pixels = new HashSet<>();
        pixels.add(StringLookup.decode(""));
        pixels.add(StringLookup.decode(""));
        pixels.add(StringLookup.decode(""));
        if (!pixels.isEmpty()) {
            pixels.add(StringLookup.decode(""));

            int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
            if (densityDpi != 320) {
                float dpi = ((float) densityDpi) / 320.0F;
                Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * dpi),
                        (int) (((float) bitmap.getHeight()) * dpi), true);
                // createScaledBitmap can return the source object itself, which must not be
                // recycled because it is what gets returned.
                if (bitmap != scaleBitmap) {
                    bitmap.recycle();
                    bitmap = scaleBitmap;
                } else {
                    bitmap = scaleBitmap;
                }
            }
        } else {
            bitmap = null;
        }
        BaseLogger.error(StringLookup.decode(""), StringLookup.decode(""));
        return bitmap;
    }

    /**
     * Loads asynchronously; on success the bitmap is scaled for density and set on imageView.
     * Errors and failures leave the view's current image. Nothing is loaded for an empty url or a
     * missing app context.
     */
    private void loadImage(ImageView imageView, String url) {
        if (BaseApplication.getAppContext() != null && !TextUtils.isEmpty(url)) {
            final Context context = LauncherCore.getInstance().getContext();
            ImageLoadHelper.loadImage(LauncherApplication.getContext(), url, new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(),
                                scaleBitmapForDensity(context, bitmap));
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                }
            });
        }
        if (BaseApplication.getAppContext() == null) {
            BaseLogger.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * The target is info.signature, or the prefixed package name from LauncherHelper when
     * signature is empty. A default state opens the target through an Intent with the looked-up
     * action and the target as its URI. An empty state hands the target to LauncherHelper.openUri.
     * Other states do nothing.
     */
    private void handleAction(UpdateInfo info) {
        if (BaseApplication.getAppContext() == null) {
            BaseLogger.warnDefault(StringLookup.decode(""));
        } else if (info != null) {
            Launcher activity = LauncherCore.getInstance().getCallback();
            String signature = TextUtils.isEmpty(info.signature) ? LauncherHelper
                    .getPrefixedPackageName(activity.getApplicationContext()) : info.signature;
            if (info.isStateDefault()) {
                Intent intent = new Intent(StringLookup.decode(""),
                        Uri.parse(signature));
                activity.startActivity(intent);
            } else if (info.isStateEmpty()) {
                LauncherHelper.openUri(activity, signature);
            }
        }
        HashSet<String> pixels = new HashSet<>();
        pixels.add(StringLookup.decode(""));
        pixels.add(StringLookup.decode(""));
        pixels.add(StringLookup.decode(""));
        if (!pixels.isEmpty()) {
            pixels.add(StringLookup.decode(""));
        }
    }

    /**
     * Leaves closeAction as it is, so an upgrade-header dialog closed this way is reported with
     * whatever value closeAction holds.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * Records the reason that the upgrade dismiss listener reads; nothing is recorded when there
     * is no dialog.
     */
    public void dismissWithReason(int reason) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.closeAction = reason;
        }
    }

    /**
     * Drops references only. Unlike cancelScheduled, it neither dismisses the dialog nor removes a
     * queued delayedTask from queue 2.
     */
    public void reset() {
        this.dialog = null;
        this.delayedTask = null;
    }
}
