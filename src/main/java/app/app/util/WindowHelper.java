package app.util;

import android.app.Dialog;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WindowHelper {
    // 全局 WindowManager 管理
    private static final String logTag = StringLookup.decode("");
    private static boolean debugEnabled = false;
    
    static class FieldAccessor<C, T> {
        private Field field;

        FieldAccessor(Class<C> clazz, String fieldName) throws Exception {
            if (clazz == null) {
                field = null;
                return;
            }
            Field f = null;
            try {
                f = clazz.getDeclaredField(fieldName);
                f.setAccessible(true);
            } catch (Exception e) {
                logMessage(e.getMessage());
                throw e;
            } finally {
                field = f;
            }
        }

        public T getValue(C instance) throws IllegalAccessException {
            return (T) field.get(instance);
        }
    }
    
    static void logMessage(String message) {
        logIfDebug(message);
    }
    
    // 通过反射读取 WindowManagerGlobal 中用于同步的对象
    private static Object getSyncLock() {
        Object v = null;
        WindowManagerGlobal manager = WindowManagerGlobal.getInstance();
        try {
            FieldAccessor<WindowManagerGlobal, Object> accessor = new FieldAccessor<WindowManagerGlobal, Object>(WindowManagerGlobal.class, StringLookup.decode(""));
            v = accessor.getValue(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public static boolean canShowOverlay() {
        if (Build.VERSION.SDK_INT < 25) {
            return true;
        }
        boolean result = true;
        WindowManagerGlobal manager = WindowManagerGlobal.getInstance();
        try {
            synchronized (getSyncLock()) {
                ArrayList<WindowManager.LayoutParams> viewLists = null;
                FieldAccessor<WindowManagerGlobal, ArrayList<WindowManager.LayoutParams>> accessor =
                        new FieldAccessor(WindowManagerGlobal.class, StringLookup.decode(""));
                viewLists = accessor.getValue(manager);

                if (viewLists != null) {
                    int size = viewLists.size();
                    for (int i = (size - 1); i >= 0 && i < size; i--) {
                        WindowManager.LayoutParams lp = null;
                        if (i >= viewLists.size()) continue;
                        lp = viewLists.get(i);

                        if (lp != null) {
                            if (lp.type == WindowManager.LayoutParams.TYPE_TOAST) {
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (debugEnabled) {
                e.printStackTrace();
                logIfDebug(e.getMessage());
            } else {
                reportException(e);
            }
        }
        return result;
    }

    public static void showDialog(Dialog dialog) {
        showDialogSafely(dialog, true);
    }

    /**
     * 仅添加允许的窗口，不允许的窗口自动抛弃。
     */
    public static void showDialogSafely(Dialog dialog, boolean showIfNotAllow) {
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
        if (dialog != null) {
            if (Build.VERSION.SDK_INT >= 25) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
                if (Settings.canDrawOverlays(LauncherApplication.getContext())) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    dialog.show();
                    AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                    return;
                } else {
                    if (LauncherApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            lp.type = 2037;
                            dialog.show();
                        }
                        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                        return;
                    }
                }
            }

            if (Build.VERSION.SDK_INT < 25) {
                dialog.show();
            } else {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
                if (lp.type != WindowManager.LayoutParams.TYPE_TOAST) {
                    dialog.show();
                } else {
                    if (Build.VERSION.SDK_INT >= 25 && Settings.canDrawOverlays(LauncherApplication.getContext())) {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                        dialog.show();
                    } else {
                        if (canShowOverlay()) {
                            dialog.show();
                        } else if (showIfNotAllow) {
                            WindowHelper.doNothing();
                            dialog.show();
                        }
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
    }

    public static void addViewSafely(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        addViewSafelyWithFallback(true, windowManager, view, params);
    }

    public static void addViewSafelyWithFallback(boolean showIfNotAllow, WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        do {
            if (windowManager == null || view == null || params == null) {
                break;
            }

            if (Build.VERSION.SDK_INT >= 25) {
                WindowManager.LayoutParams lp = params;
                if (Settings.canDrawOverlays(LauncherApplication.getContext().getApplicationContext())) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    addViewNow(windowManager, view, lp);
                    break;
                } else {
                    if (LauncherApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            lp.type = 2037;
                            addViewNow(windowManager, view, lp);
                        }
                        break;
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= 25) {
                WindowManager.LayoutParams lp = params;
                if (lp.type != WindowManager.LayoutParams.TYPE_TOAST) {
                    addViewNow(windowManager, view, params);
                } else {
                    if (Build.VERSION.SDK_INT >= 25 && Settings.canDrawOverlays(LauncherApplication.getContext().getApplicationContext())) {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                        addViewNow(windowManager, view, lp);
                    } else {
                        if (canShowOverlay()) {
                            addViewNow(windowManager, view, params);
                        } else if (showIfNotAllow) {
                            WindowHelper.doNothing();
                            addViewNow(windowManager, view, params);
                        }
                    }
                }
            } else {
                if (isDetached(view)) {
                    addViewNow(windowManager, view, params);
                }
            }
        } while (false);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private static void addViewNow(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty() && isDetached(view)) {
            try {
                windowManager.addView(view, params);
            } catch (Throwable e) {
                String.format(StringLookup.decode(""), params.type);
                e.printStackTrace();
            }
        }
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
    }

    private static boolean isDetached(View view) {
        return view != null && view.getParent() == null;
    }

    public static void showToast(Toast toast, boolean showIfNotAllow) {
        do {
            if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                break;
            }
            if (toast == null) {
                break;
            }
            if (Build.VERSION.SDK_INT < 25) {
                toast.show();
            } else {
                if (canShowOverlay()) {
                    toast.show();
                } else if (showIfNotAllow) {
                    WindowHelper.doNothing();
                    toast.show();
                }
            }
        } while (false);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public static void reportException(Exception e) {
        if (e != null) {
            ErrorReporter2.report(e);
        }
    }

    private static void logIfDebug(String message) {
        if (debugEnabled) {
            Log.d(logTag, message);
        }
    }
    
    private static void doNothing() {
        // 占位空实现
    }
}
