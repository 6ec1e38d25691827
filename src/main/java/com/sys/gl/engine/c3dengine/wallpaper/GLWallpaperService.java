/*
 * Shares one static RenderThread among all engines of the wallpaper service and lets it draw only
 * to the surface of the one active engine. An engine adds itself to the static list and becomes
 * active when its surface is created. When the active engine's surface is destroyed, the first
 * remaining engine takes over, or the renderer's surface is released if none is left. Visibility
 * changes set each engine's paused flag, and syncRendererState then reconciles that flag with the
 * renderer. Subclasses must assign renderer before any surface callback, because those callbacks
 * dereference it without a null check.
 */
package com.sys.gl.engine.c3dengine.wallpaper;

import app.util.AppLog2;
import app.util.RenderThread;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public abstract class GLWallpaperService extends WallpaperService {
    private static boolean active = true;
    protected static RenderThread renderer;
    /**
     * Static, so the list is shared across service instances. Engines stay in the order in which
     * their surfaces were created.
     */
    protected static ArrayList<GLEngine> engines = new ArrayList<>();
    protected static GLEngine activeEngine = null;

    /**
     * Only the active engine's flag counts. The method does nothing when there is no renderer or
     * no active engine, or when the two paused states already agree; otherwise it makes exactly
     * one pause or resume call.
     */
    protected void syncRendererState() {
        if (renderer != null && activeEngine != null) {
            if (renderer.getPaused() == activeEngine.paused) return;
            if (activeEngine.paused) resumeRenderer();
            else pauseRenderer();
        }
    }

    public void resumeRenderer() {
        GLWallpaperService.renderer.onResume();
    }

    public void pauseRenderer() {
        GLWallpaperService.renderer.onPause();
    }

    /**
     * The old surface is destroyed before the new one is created, so the renderer never holds two
     * surfaces. The size is set only when the engine already has a nonzero size from
     * onSurfaceChanged, since both fields start at 0. Passing null just stores it and leaves the
     * renderer untouched.
     */
    private void setActiveEngine(GLEngine activeEngine) {
        GLWallpaperService.activeEngine = activeEngine;
        if (activeEngine != null) {
            GLWallpaperService.renderer.surfaceDestroyed();
            GLWallpaperService.renderer.surfaceCreated(activeEngine.surfaceHolder);
            if (activeEngine.width != 0 && activeEngine.height != 0) {
                GLWallpaperService.renderer.setRenderSize(activeEngine.width, activeEngine.height);
            }
        }
    }


    public class GLEngine extends WallpaperService.Engine {
        private int width;
        private int height;
        private SurfaceHolder surfaceHolder;
        private boolean paused;

        protected GLEngine() {
            super();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) resumeEngine();
            else pauseEngine();
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AppLog2.logTagged("GLWallpaperService", this + "onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)");
            // The swap makes width the shorter side. For example, 1920x1080 becomes width 1080 and
            // height 1920, and the renderer and super receive these swapped values.
            if (width > height) {
                int buff = height;
                height = width;
                width = buff;
            }
            this.width = width;
            this.height = height;
            renderer.setRenderSize(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            AppLog2.logInfo("GLWallpaperService", this + "onSurfaceCreated(SurfaceHolder holder)");
            surfaceHolder = holder;
            // The engine is added before it is activated, so the newest surface always becomes
            // active, even when another engine was already active.
            engines.add(GLEngine.this);
            GLWallpaperService.this.setActiveEngine(GLEngine.this);
            GLWallpaperService.this.syncRendererState();
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            AppLog2.logDebug("GLWallpaperService", this + "onSurfaceDestroyed()");
            engines.remove(GLEngine.this);
            // Destroying a non-active engine's surface leaves the active engine unchanged.
            // Otherwise the oldest remaining engine takes over. If none is left,
            // setActiveEngine(null) does not touch the renderer, so its surface is released
            // explicitly.
            if (activeEngine.surfaceHolder == holder) {
                if (engines.size() > 0) {
                    GLEngine engine = engines.get(0);
                    GLWallpaperService.this.setActiveEngine(engine);
                } else {
                    GLWallpaperService.this.setActiveEngine(null);
                    GLWallpaperService.renderer.surfaceDestroyed();
                }
            }
            // After the active engine has become null, this call does nothing.
            GLWallpaperService.this.syncRendererState();
            super.onSurfaceDestroyed(holder);
        }

        /**
         * Only the flag changes here. The renderer reacts only if this engine is the active one.
         */
        public void pauseEngine() {
            AppLog2.logTagged("GLWallpaperService", this + "onPause");
            paused = true;
            GLWallpaperService.this.syncRendererState();
        }

        public void resumeEngine() {
            AppLog2.logTagged("GLWallpaperService", this + "onResume");
            paused = false;
            GLWallpaperService.this.syncRendererState();
        }
    }
}
