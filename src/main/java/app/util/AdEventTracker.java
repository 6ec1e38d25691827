package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AdEventTracker {
    private static boolean started;
    private static int source;
    private static final HashMap<String, Long> timeMarks;
    
    private static final String keyStart;
    private static final String keyEnd;
    private static final String keyMain;
    private static final String keyRoot;
    
    public static final AdEventTracker INSTANCE;

    private AdEventTracker() { }

    public static final boolean isStarted() {
        return started;
    }

    private final long lookupTime(String key) {
        Long ts = timeMarks.get(key);
        return ts != null ? ts.longValue() : -1L;
    }

    private final long recordTime(String key) {
        long now = SystemClock.elapsedRealtime();
        timeMarks.put(key, Long.valueOf(now));
        return now;
    }

    private final void dispatch(Function1<? super EventBuilder, EventBuilder> block) {
        Bundle bundle = block.invoke(new EventBuilder()).toBundle();
        String category = StringDecoder.decode("");
        
        Logger6.getInstance().log(category, bundle);
    }

    public static final void reportLoad(boolean success, int net, AdNetwork adNetwork, AdPlatform platform) {
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions3.checkNotNull(adNetwork, StringDecoder.decode(""));
        Preconditions3.checkNotNull(platform, StringDecoder.decode(""));
        
        long ts = INSTANCE.recordTime(keyMain);
        
        final class LoadAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return build((EventBuilder) o);
            }
            
            public final EventBuilder build(EventBuilder builder) {
                Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
                
                builder.setStatus(success ? 23 : 22);
                builder.setTimestamp(ts - AdEventTracker.findTime(INSTANCE, StringDecoder.decode("")));
                builder.setRetryCount(net);
                builder.setCategory(adNetwork);
                
                return builder.setPriority(platform);
            }

            LoadAction() {
                super(1);
            }
        }
        
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) new LoadAction());
        try {
            ArrayList<String> list = new ArrayList<>(5);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final long findTime(AdEventTracker tracker, String key) {
        return tracker.lookupTime(key);
    }

    public static final int getSource() {
        return source;
    }

    public static final void reportLaunch() {
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) LaunchAction.instance);
    }

    public static final void reportStop() {
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) StopAction.instance);
    }

    public static final void reportEnd(int retryCount, AdNetwork adNetwork, AdPlatform platform) {
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions3.checkNotNull(adNetwork, StringDecoder.decode(""));
        Preconditions3.checkNotNull(platform, StringDecoder.decode(""));
        
        started = false;
        long ts = INSTANCE.recordTime(keyRoot);
        
        final class EndAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return build((EventBuilder) o);
            }
            
            public final EventBuilder build(EventBuilder builder) {
                Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
                
                builder.setStatus(24);
                builder.setTimestamp(ts - AdEventTracker.findTime(INSTANCE, StringDecoder.decode("")));
                builder.setLevel(AdEventTracker.getSource());
                builder.setRetryCount(retryCount);
                builder.setCategory(adNetwork);
                
                return builder.setPriority(platform);
            }

            EndAction() {
                super(1);
            }
        }
        
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) new EndAction());
        AppLog2.logEnd(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static final void reportResume() {
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) ResumeAction.instance);
    }

    public static final void reportShow(int retryCount, AdNetwork adNetwork, AdPlatform platform) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
            Preconditions3.checkNotNull(adNetwork, StringDecoder.decode(""));
            Preconditions3.checkNotNull(platform, StringDecoder.decode(""));
            
            final class ShowAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    return build((EventBuilder) o);
                }
                
                public final EventBuilder build(EventBuilder builder) {
                    Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
                    
                    builder.setStatus(AdEventTracker.isStarted() ? 26 : 25);
                    builder.setTimestamp(AdEventTracker.isStarted() ? 0L : 
                        (SystemClock.elapsedRealtime() - AdEventTracker.findTime(INSTANCE, StringDecoder.decode(""))));
                    builder.setLevel(AdEventTracker.getSource());
                    builder.setRetryCount(retryCount);
                    builder.setCategory(adNetwork);
                    
                    return builder.setPriority(platform);
                }

                ShowAction() {
                    super(1);
                }
            }
            
            INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) new ShowAction());
            started = true;
        }
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static final void reportCode(final int errorCode) {
        final class ReportCodeAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return build((EventBuilder) o);
            }
            
            public final EventBuilder build(EventBuilder builder) {
                Preconditions3.checkNotNull(builder, StringDecoder.decode(""));
                
                builder.setStatus(1);
                return builder.setSource(errorCode);
            }

            ReportCodeAction() {
                super(1);
            }
        }
        
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) new ReportCodeAction());
    }

    public static final void reportResult(int result, boolean flag) {
        report: {
            try {
                ArrayList<String> list = new ArrayList<>(8);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break report;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.log("" + list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break report;
            }
            if (flag) {
                switch (result) {
                    case -4:
                        reportCode(2021);
                        break;
                    case -3:
                        reportCode(2020);
                        break;
                    case -2:
                        reportCode(2019);
                        break;
                    case -1:
                        reportCode(2018);
                        break;
                    default:
                        reportCode(2001);
                        break;
                }
            } else {
                switch (result) {
                    case -4:
                        reportCode(2005);
                        break;
                    case -3:
                        reportCode(2003);
                        break;
                    case -2:
                        reportCode(2004);
                        break;
                    case -1:
                        reportCode(2002);
                        break;
                    default:
                        break;
                }
            }
        }
        AppLog2.logStart(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    public static final void reportValue(final int value) {
        final class ReportValueAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                return build((EventBuilder) o);
            }

            public final EventBuilder build(EventBuilder builder) {
                Preconditions3.checkNotNull(builder, StringDecoder.decode(""));

                builder.setStatus(12);
                builder.setValue(value);
                return builder.setLevel(AdEventTracker.getSource());
            }

            ReportValueAction() {
                super(1);
            }
        }

        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) new ReportValueAction());
    }

    public static final int mapErrorCode(int errorCode) {
        int mapped = 0;
        
        if (BaseApplication.getAppContext() != null) {
            if (errorCode == ClassUtils.ViewTypes.BANNER.getId()) {
                mapped = 11;
            } else if (errorCode == ClassUtils.ViewTypes.NATIVE.getId()) {
                mapped = 12;
            } else if (errorCode == ClassUtils.ViewTypeListener.ON_LOAD.getId()) {
                mapped = 21;
            } else if (errorCode == ClassUtils.ViewTypeListener.ON_CLICK.getId()) {
                mapped = 22;
            } else if (errorCode == ClassUtils.ViewTypeListener.ON_CLOSE.getId()) {
                mapped = 23;
            } else if (errorCode == ClassUtils.ViewTypeListener.ON_FAIL.getId()) {
                mapped = 24;
            } else {
                mapped = ClassUtils.isValidType(errorCode) ? errorCode : 0;
            }
        }
        
        try {
            ArrayList<String> list = new ArrayList<>(2);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log("" + list.get(i));
            }
            return mapped;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final void initSource(int src) {
        String key1 = StringDecoder.decode("");
        int len = key1.length();
        StringBuilder sb = new StringBuilder(key1 + StringDecoder.decode(""));
        for (int i = len - 1; i >= 0; i--) {
            sb.append(key1.charAt(i));
        }
        boolean hasMapping = !sb.toString().isEmpty();
        
            source = src;
            INSTANCE.recordTime(keyStart);
            INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) ErrorAction.instance);
        
        if (BaseApplication.getAppContext() == null) {
            AppLog2.logWarning(StringDecoder.decode(""));
        }
    }

    public static final void startTiming() {
        INSTANCE.recordTime(keyEnd);
        INSTANCE.dispatch((Function1<? super EventBuilder, EventBuilder>) SourceAction.instance);
    }

    static {
        keyStart = StringDecoder.decode("");
        keyEnd = StringDecoder.decode("");
        keyMain = StringDecoder.decode("");
        keyRoot = StringDecoder.decode("");
        INSTANCE = new AdEventTracker();
        timeMarks = new HashMap<>();
    }
}
