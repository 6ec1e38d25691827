/*
 * Runs a GL render loop on its own thread for one surface, creating and dropping the EGL context
 * as the surface appears, disappears or is paused. UI-side calls change flags under the shared
 * manager lock and call notifyAll. runLoop waits on that lock until a frame can be drawn, then
 * calls the Renderer outside the lock. ThreadManager2 lets one thread at a time hold EGL through
 * eglOwner, and releaseThread marks the thread exited when run ends.
 */
package app.util;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread {
    private boolean hasEglContext;
    private GlWrapper config;
    private ThreadManager2 manager;
    private GLSurfaceView.Renderer renderer;
    private boolean sizeChanged;
    private GLRenderer glRenderer;
    private EglConfigChooser eglCore;
    private EglContextFactory eglHelper;
    public SurfaceHolder holder;
    private RenderThread eglOwner;
    private int height;
    private ArrayList<Runnable> pendingRunnables;
    private boolean releaseRequested;
    private int renderFlags;
    private EglSurfaceFactory eventQueue;
    public boolean exited;
    private boolean paused;
    private boolean hasSurface;
    private boolean rendered;
    private boolean requestRender;
    private int renderMode;
    private int width;
    
    @Override
    public void run() {
        setName("GLThread " + getId());
        AppLog2.logWarn("GLThread",
            new StringBuffer().append("starting tid=").append(getId()).toString());
        // An interrupt during wait or sleep ends the loop quietly. The finally block still marks
        // the thread exited, frees EGL ownership and wakes any caller blocked in surfaceDestroyed.
        try {
            runLoop();
        } catch (final InterruptedException ex) {
        } finally {
            manager.releaseThread(this);
        }
    }
    
    /**
     * hasEglContext is cleared first, so a second call does nothing and the surface is destroyed
     * once per acquired context.
     */
    private void releaseEglIfNeeded() {
        if (hasEglContext) {
            hasEglContext = false;
            glRenderer.destroySurface();
            manager.releaseEgl(this);
        }
    }
    
    private void runLoop() throws InterruptedException {
        glRenderer = new GLRenderer(eglCore, eglHelper, eventQueue, config, renderFlags);
        // Both flags start true, so the first frame with a context calls onSurfaceCreated and
        // onSurfaceChanged.
        boolean surfaceCreatedPending = true;
        boolean sizeChange = true;
        GL10 gl = null;
        try {
            renderLoop:
            while (true) {
                if (this.shouldExit()) {
                    break;
                }
                boolean eglCreated = false;
                boolean frameChange;
                int width;
                int height;
                boolean releaseEglContext;
                // Flags written by the UI thread are read under the manager lock. The inner loop
                // either picks a frame size or a release request and breaks, or waits for
                // notifyAll.
                synchronized (manager) {
                    while (true) {
                        // Pausing drops the EGL surface and ownership, and the loop keeps waiting
                        // while paused.
                        if (paused) {
                            this.releaseEglIfNeeded();
                        }
                        // Losing the surface releases EGL once and sets rendered; surfaceDestroyed
                        // waits for exactly this acknowledgement.
                        if (!hasSurface) {
                            if (!rendered) {
                                this.releaseEglIfNeeded();
                                rendered = true;
                                manager.notifyAll();
                            }
                        } else if (!hasEglContext && manager.acquireEgl(this)) {
                            // A context is created only while a surface exists and the manager
                            // grants ownership. requestRender forces a first frame on it.
                            hasEglContext = true;
                            glRenderer.initialize();
                            requestRender = true;
                            eglCreated = true;
                        }
                        if (exited) {
                            break renderLoop;
                        }
                        // A release request skips drawing and goes to the runnable drain below.
                        // The zeros exist only so every local is assigned.
                        if (releaseRequested) {
                            releaseRequested = false;
                            frameChange = false;
                            width = 0;
                            height = 0;
                            releaseEglContext = true;
                            break;
                        }
                        if (!paused) {
                            if (hasSurface) {
                                if (hasEglContext) {
                                    // A frame is drawn only when the thread is not paused, has a
                                    // surface and a context, has a positive size, and has either a
                                    // pending request or renderMode 1.
                                    if (this.width > 0 && this.height > 0) {
                                        if (requestRender || renderMode == 1) {
                                            frameChange = sizeChanged;
                                            width = this.width;
                                            height = this.height;
                                            sizeChanged = false;
                                            requestRender = false;
                                            // A surface that returned after an acknowledged loss
                                            // clears rendered, wakes waiters and forces
                                            // frameChange, so the GL surface is rebuilt even when
                                            // the size is unchanged.
                                            if (this.hasSurface && rendered) {
                                                rendered = false;
                                                manager.notifyAll();
                                                frameChange = true;
                                            }
                                            releaseEglContext = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        AppLog2.logWarn("GLThread",
                                new StringBuffer()
                                        .append("waiting tid=")
                                        .append(getId())
                                        .toString());
                        manager.wait();
                    }
                }
                // An empty queue sends control back to the top of renderLoop, never on to drawing.
                // The break after the drain runs only once exit is flagged, and EGL is then
                // released below.
                if (releaseEglContext) {
                    // run queued events until the queue is empty or the thread exits
                    do {
                        final Runnable r = dequeueRunnable();
                        if (r == null) {
                            continue renderLoop;
                        }
                        r.run();
                    } while (!shouldExit());
                    break;
                }
                // A new context needs a new GL surface and a fresh onSurfaceCreated, so both flags
                // are set here.
                if (eglCreated) {
                    surfaceCreatedPending = true;
                    frameChange = true;
                }
                if (frameChange) {
                    // createGl builds the GL object for the holder, and setting sizeChange makes
                    // onSurfaceChanged follow with the current size.
                    gl = (GL10) glRenderer.createGl(holder);
                    sizeChange = true;
                }
                if (surfaceCreatedPending) {
                    renderer.onSurfaceCreated(gl, glRenderer.config);
                    surfaceCreatedPending = false;
                }
                if (sizeChange) {
                    renderer.onSurfaceChanged(gl, width, height);
                    sizeChange = false;
                }
                // A zero size, as set on a release request, skips both drawing and the buffer
                // swap.
                if (width <= 0 || height <= 0) {
                    continue;
                }
                renderer.onDrawFrame(gl);
                glRenderer.swapBuffers();
                // Sleeping 10 ms after each swap holds the loop to at most about 100 frames per
                // second.
                Thread.sleep(10);
            }
        } catch (final Throwable t) {
            // On any failure, EGL and the renderer are released under the lock before the error is
            // rethrown. The block after the try does the same on a normal exit.
            synchronized (manager) {
                releaseEglIfNeeded();
                glRenderer.release();
            }
            throw t;
        }
        synchronized (manager) {
            releaseEglIfNeeded();
            glRenderer.release();
        }
    }
    
    private boolean shouldExit() {
        synchronized (manager) {
            return exited;
        }
    }
    
    /**
     * The holder is stored before signalling, so the loop already has it when it calls createGl.
     */
    public void surfaceCreated(final SurfaceHolder holder) {
        this.holder = holder;
        synchronized (manager) {
            AppLog2.logWarn("GLThread",
                new StringBuffer().append("surfaceCreated tid=").append(getId()).toString());
            hasSurface = true;
            manager.notifyAll();
        }
    }
    
    public void surfaceDestroyed() {
        synchronized (manager) {
            AppLog2.logWarn("GLThread",
                new StringBuffer().append("surfaceDestroyed tid=").append(getId()).toString());
            hasSurface = false;
            manager.notifyAll();
            // Blocks the caller until the render thread has released EGL and set rendered, or has
            // died or exited. An interrupt is re-flagged and the wait goes on.
            while (!rendered && isAlive() && !exited) {
                try {
                    manager.wait();
                } catch (final InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
    
    public boolean getPaused() {
        return paused;
    }
    
    public void onPause() {
        synchronized (manager) {
            paused = true;
            manager.notifyAll();
        }
    }
    
    /**
     * Resuming also requests a render, so a frame is drawn even when renderMode is not 1.
     */
    public void onResume() {
        synchronized (manager) {
            paused = false;
            requestRender = true;
            manager.notifyAll();
        }
    }
    
    /**
     * sizeChanged makes the next frame rebuild the GL surface and call onSurfaceChanged with w and
     * h.
     */
    public void setRenderSize(final int w, final int h) {
        synchronized (manager) {
            width = w;
            height = h;
            sizeChanged = true;
            manager.notifyAll();
        }
    }
    
    /**
     * Locks on this, not on manager. Takes the oldest runnable first and returns null when the
     * queue is empty.
     */
    private Runnable dequeueRunnable() {
        synchronized (this) {
            if (pendingRunnables.size() > 0) {
                return pendingRunnables.remove(0);
            }
        }
        return null;
    }
    
    class ThreadManager2 {
        RenderThread owner;
        
        public synchronized void releaseThread(final RenderThread thread) {
            AppLog2.logWarn("GLThread",
                new StringBuffer().append("exiting tid=").append(thread.getId()).toString());
            thread.exited = true;
            // Ownership is cleared only if the exiting thread holds it, so another thread's claim
            // stays intact.
            if (owner.eglOwner == thread) {
                owner.eglOwner = null;
            }
            notifyAll();
        }
        
        public synchronized boolean acquireEgl(final RenderThread RenderThread) {
            // Grants the context when nobody holds it or the caller already does, so the owner's
            // repeated calls keep succeeding. Any other thread gets false and keeps waiting.
            if (owner.eglOwner == RenderThread || owner.eglOwner == null) {
                owner.eglOwner = RenderThread;
                notifyAll();
                return true;
            }
            return false;
        }
        
        public synchronized void releaseEgl(final RenderThread thread) {
            if (owner.eglOwner == thread) {
                owner.eglOwner = null;
            }
            notifyAll();
        }
    }
}
