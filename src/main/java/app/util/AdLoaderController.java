package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;

public class AdLoaderController implements ViewHost {
    private static final String TAG_KEY = StringDecoder.decode("");
    private final String unitId;
    private ConfigSource5 adResult;
    private Context context;
    private AdPlacement adConfig;
    private AdListener2 listener;
    private AdPlatform adType = AdPlatform.UNKNOWN;
    private AdNetwork adSource = AdNetwork.UNKNOWN;
    private long expireTime = Long.MIN_VALUE;

    public AdLoaderController(Context context, AdPlacement adPlacement, String unitId) {
        this.context = context;
        this.adConfig = adPlacement;
        this.unitId = TextUtils.isEmpty(unitId) ? "" : unitId;
    }

    @Override // app.util.ViewHost
    public String getTag() {
        return this.unitId;
    }

    @Override // app.util.ViewHost
    public void bindListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override // app.util.ViewHost
    public void detach() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            ThreadManager.runOnUi(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    AdLoaderController.this.doLoad();
                }
            });
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void doLoad() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            this.expireTime = Long.MIN_VALUE;
            Logger7.info(TAG_KEY, this.adConfig + StringDecoder.decode(""));
            if (this.adConfig.getMediation() != AdConfig.getPlatform()) {
                this.adConfig = AdConfig.getAdConfig(this.adConfig.getPosId());
            }
            ConfigSource5 load = ActivityRouter.getInstance().load(this.context, this.adConfig, new AdLoadListener() {
                @Override // app.util.AdLoadListener
                public void onError(int errorCode, String message) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdLoaderController.this.adConfig);
                    sb.append(StringDecoder.decode(""));
                    sb.append(errorCode);
                    sb.append(StringDecoder.decode(""));
                    Logger7.info(StringDecoder.decode(""), sb.toString());
                    AdLoaderController.this.updateAdState();
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onProgress(errorCode);
                    }
                }

                @Override // app.util.AdLoadListener
                public void onSuccess(ConfigSource5 result) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdLoaderController.this.adConfig);
                    sb.append(StringDecoder.decode(""));
                    Logger7.info(StringDecoder.decode(""), sb.toString());
                    AdLoaderController.this.adResult = result;
                    AdLoaderController.this.updateAdState();
                    AdLoaderController.this.expireTime = System.currentTimeMillis() + 3600000;
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onToggle(false);
                    }
                }
            });
            if (load != null) {
                this.adResult = load;
                updateAdState();
                this.expireTime = System.currentTimeMillis() + 3600000;
                AdListener2 listener = this.listener;
                if (listener != null) {
                    listener.onToggle(true);
                }
            }
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    private void updateAdState() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            ConfigSource5 configSource5 = this.adResult;
            if (configSource5 != null) {
                this.adType = configSource5.getOwner();
                byte level = this.adResult.getLevel();
                if (level != 1) {
                    if (level != 2) {
                        this.adSource = AdNetwork.UNKNOWN;
                    } else {
                        this.adSource = AdNetwork.MAX;
                    }
                } else {
                    this.adSource = AdNetwork.ADMOB;
                }
            } else {
                this.adType = AdPlatform.UNKNOWN;
                this.adSource = AdNetwork.UNKNOWN;
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override // app.util.ViewHost
    public AdPlatform getConfig() {
        return this.adType;
    }

    @Override // app.util.ViewHost
    public AdNetwork getController() {
        return this.adSource;
    }

    @Override // app.util.ViewHost
    public int getPriority() {
        ConfigSource5 configSource5 = this.adResult;
        if (configSource5 != null) {
            return configSource5.getSize();
        }
        return 0;
    }

    @Override // app.util.ViewHost
    public String getName() {
        ConfigSource5 configSource5 = this.adResult;
        if (configSource5 != null) {
            return configSource5.getLabel();
        }
        return "";
    }

    @Override // app.util.ViewHost
    public void attachActivity(Activity activity) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (isVisible()) {
            ActivityRouter.getInstance().show(activity, this.adResult, new ActivityRequest() {
                @Override // app.util.ActivityRequest
                public void onShown() {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdLoaderController.this.adConfig);
                    sb.append(StringDecoder.decode(""));
                    Logger7.info(StringDecoder.decode(""), sb.toString());
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onDismiss();
                    }
                }

                @Override // app.util.ActivityRequest
                public void onClicked() {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdLoaderController.this.adConfig);
                    sb.append(StringDecoder.decode(""));
                    Logger7.info(StringDecoder.decode(""), sb.toString());
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onCancel();
                    }
                }

                @Override // app.util.ActivityRequest
                public void onFailed(int code, String message) {
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onMessage(code, message);
                    }
                }

                @Override // app.util.ActivityRequest
                public void onPaid(long revenueMicros, int precision, String currency) {
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onEvent(revenueMicros, precision, currency);
                    }
                }

                @Override // app.util.ActivityRequest
                public void onDismissed() {
                    AdLoaderController.this.expireTime = Long.MIN_VALUE;
                    StringBuilder sb = new StringBuilder();
                    sb.append(AdLoaderController.this.adConfig);
                    sb.append(StringDecoder.decode(""));
                    Logger7.info(StringDecoder.decode(""), sb.toString());
                    if (AdLoaderController.this.listener != null) {
                        AdLoaderController.this.listener.onReset();
                    }
                }
            });
        }
        try {
            ArrayList arrayList = new ArrayList(8);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // app.util.ViewHost
    public boolean isVisible() {
        return this.adResult != null && !isExpired();
    }

    @Override // app.util.ViewHost
    public void release() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (this.adResult != null) {
                this.adResult = null;
            }
            this.adType = AdPlatform.UNKNOWN;
            this.adSource = AdNetwork.UNKNOWN;
            this.context = null;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // Expired once the time limit has passed, or earlier when the loaded result reports it.
    private boolean isExpired() {
        if (this.expireTime >= System.currentTimeMillis()) {
            ConfigSource5 configSource5 = this.adResult;
            if (configSource5 == null || !configSource5.isEnabled()) {
                return false;
            }
        }
        return true;
    }
}
