/*
 * Runs a themed overlay session on top of an ImageLoader2 held in torchController. startSession
 * takes the entry at key 2 of its options and applies it to the sound manager. If that entry is a
 * HashMap, it also hands it to the loader and builds a Runnable. The Runnable reads the mode,
 * creates a SortableLayer for it, and shows that layer. The Runnable runs at once when
 * AppSettings2 is ready and an OverlayHolder exists; otherwise it is posted to AppSettings2.
 * resetSession hides and drops the session, then resumes the loader. The static helpers find the
 * active manager through AppSettings2.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.sys.launcher.app.BaseApplication;

import java.util.HashMap;

public class TorchManager extends RenderContext {
    /**
     * Its callbacks pass bitmap loading and cache keys to AppSettings2, and its onLoaded callback
     * does nothing.
     */
    private ImageLoader2 torchController;
    private String currentMode;
    private SortableLayer currentSession;
    private Config config;

    private static final String MODE_CAMERA = StringLookup.decode("");
    private static final String MODE_SCREEN = StringLookup.decode("");
    private static final String MODE_LIGHT = StringLookup.decode("");
    public static final String MODE_FLASH = StringLookup.decode("");
    /**
     * Computed when the class is initialised from BaseApplication's context, so that context must
     * exist before TorchManager is first used.
     */
    public static final String CONFIG_PATH = PathResolver.getAppFilesPath(BaseApplication.getAppContext()) + StringLookup.decode("");

    public TorchManager(Context context) {
        super(null);
        ImageLoader2.LoadListener torchControllerCallback = new ImageLoader2.LoadListener() {
            @Override
            public Bitmap loadBitmap(String path, String key) {
                return AppSettings2.getInstance().loadBitmap(path, key);
            }

            @Override
            public String getCacheKey(String key, String data) {
                return AppSettings2.getInstance().getCacheKey(key, data);
            }

            @Override
            public void onLoaded() {

            }
        };
        torchController = new ImageLoader2(context, torchControllerCallback);
        // Starts disabled. startSession later calls requestEnable when it creates an overlay
        // presenter.
        torchController.setEnabled(false);
    }

    public void clear() {
        torchController.clearCache();
    }

    public void pause() {
        torchController.pause();
    }

    public SortableLayer getCurrentSession() {
        return currentSession;
    }

    public ThemeSoundManager getSoundManager() {
        return torchController.getLoader().getSoundManager();
    }

    public ImageLoader2 getController() {
        return torchController;
    }

    /**
     * Clears the mode, hides the current session before dropping it, and then resumes the loader,
     * undoing an earlier pause().
     */
    public void resetSession() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        currentMode = null;
        if (currentSession != null) {
            currentSession.dispatchHide();
            currentSession = null;
        }
        torchController.resume();
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    public void startSession(final SparseArray<Object> options) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (options != null) {
            Object changeMode = options.get(2);
            getSoundManager().apply((HashMap) changeMode);

            if (changeMode instanceof HashMap) {
                torchController.setOptions((HashMap) changeMode);
                final Runnable onShow = new Runnable() {
                    @Override
                    public void run() {
                        // The mode is read inside the Runnable, so a posted Runnable uses the
                        // loader's options as they are when it finally runs.
                        currentMode = torchController.getPath(StringLookup.decode(""));
                        currentSession = createController();
                        // Only an OverlayPresenter needs requestEnable. If that call returns false
                        // or throws, the session is dropped and nothing is shown. A RotationEffect
                        // is shown without that step.
                        if (currentSession instanceof OverlayPresenter) {
                            boolean result = false;
                            try {
                                result = torchController.requestEnable(isFlashMode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (result) {
                                OverlayPresenter presenter = (OverlayPresenter) currentSession;
                                if (presenter != null) {
                                    presenter.setListener(torchController.getRequestQueue());
                                    presenter.setAdCallback(torchController.getMemoryCache());
                                }
                            } else {
                                currentSession = null;
                            }
                        }
                        if (currentSession != null) {
                            currentSession.dispatchShow();
                        }
                        // Called even when currentSession ended up null.
                        AppSettings2.getInstance().setCurrent(currentSession);
                    }
                };
                // run now when ready, otherwise queue until it is
                if (AppSettings2.getInstance().isReady() && OverlayHolder.getInstance() != null) {
                    onShow.run();
                } else {
                    AppSettings2.getInstance().post(onShow);
                }
            }
        }
    }

    private SortableLayer createController() {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

        SortableLayer result = null;
        // Flash mode comes from AppSettings2 rather than currentMode and takes precedence. Screen
        // mode also gets an OverlayPresenter, light mode gets a RotationEffect, and any other mode
        // yields null. When flash mode is off, currentMode must be non-null.
        if (isFlashMode()) {
            result = new OverlayPresenter(this);
        } else if (currentMode.equals(MODE_SCREEN)) {
            result = new OverlayPresenter(this);
        } else if (currentMode.equals(MODE_LIGHT)) {
            result = new RotationEffect(this);
        }

        return result;
    }

    public boolean isFlashMode() {
        // Calling equals on the constant means a null mode from AppSettings2 just gives false.
        return MODE_FLASH.equals(AppSettings2.getInstance().getMode());
    }

    public boolean isSupported() {
        // Support depends on whether AppSettings2 can load a bitmap for this path and key.
        return AppSettings2.getInstance().loadBitmap(StringLookup.decode(""), StringLookup.decode("")) != null;
    }

    public static boolean isTorchOn() {
        // the counter's result is never used
        int counter = 0;
        for (int step = 0; step <= 6; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // When a session exists, its clickability is the answer. Without a manager or a session,
        // the stored preference decides.
        TorchManager torchManager = AppSettings2.getInstance().getManager();
        if (torchManager != null) {
            SortableLayer curSession = torchManager.getCurrentSession();
            if (curSession != null) {
                return curSession.isClickable();
            }
        }
        return PreferenceStore.getInstance().isOpened();
    }

    /** Whether the running 3D theme shows its own scene, so the wallpaper is not the user's to set. */
    public static boolean isWallpaperLocked() {
        TorchManager torchManager = AppSettings2.getInstance().getManager();
        return torchManager != null && torchManager.getCurrentSession() != null;
    }

    public Config getConfig() {
        return config;
    }

    /** What the loaded theme says of itself. */
    public static class Config {
        private boolean userTheme;

        public boolean isUserTheme() {
            return userTheme;
        }
    }

}
