/*
 * Shares OpenGL renderbuffers among FrameBuffer owners of the same size. obtain returns a cached
 * RenderBuffer whose width and height match the owner, or takes a fresh one from a static pool,
 * and records the owner as a request. release drops that request, and once none remain it deletes
 * the GL renderbuffers and removes the entry. GL storage is created later by allocate, using a
 * shared mode that the first allocation discovers. All GL calls need a current GL context on the
 * calling thread.
 */
package app.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.ArrayList;

/*package*/ class RenderBufferCache {
    /**
     * -1 means not yet probed, 0 means one packed depth-stencil buffer, 1 means separate depth and
     * stencil buffers. It is static, so it is shared by every cache, and each new cache resets it
     * so the next allocation probes again.
     */
    private static int bufferMode = -1;
    private ArrayList<RenderBuffer> buffers = new ArrayList <>();
    private static BufferFactory pool = new BufferFactory();
    /**
     * Static one-element scratch array for glGen and glDelete names. Every call overwrites it, so
     * this code assumes a single GL thread.
     */
    private static int[] nameBuffer = new int[1];

    public RenderBufferCache() {
        bufferMode = -1;
    }

    /**
     * Builds one header line with the cache size and mode, then one line per cached buffer with
     * its index and size.
     */
    public String describe() {
        String status = "--buffer cache--\n  cache: " + buffers.size() + "  bufferMode:" + bufferMode + " \n";

        for (int i = 0; i < buffers.size(); i++) {
            RenderBuffer buffer;

            buffer = buffers.get(i);
            status = status +
                    "    cache:" + i +
                    "  width:" + buffer.width +
                    "  height:" + buffer.height + "\n";
        }
        return status;
    }

    public void invalidateAll() {
        // Forgets each buffer's GL names without deleting them, so isAllocated turns false and the
        // next allocate creates new storage.
        for (int i = 0; i < buffers.size(); i++) {
            buffers.get(i).reset();
        }
    }

    public RenderBuffer obtain(FrameBuffer owner) {
        RenderBuffer result;

        // The first exact size match wins. Two 512x512 owners share one buffer holding two
        // requests, while a 256x256 owner gets a new entry.
        for (RenderBuffer buffer : buffers) {
            if (buffer.width == owner.getWidth() && buffer.height == owner.getHeight()) {
                buffer.addRequest(owner);
                return buffer;
            }
        }
        // The new buffer has no GL storage yet. allocate must be called before it is used.
        result = RenderBuffer.obtain();
        result.width = owner.getWidth();
        result.height = owner.getHeight();
        result.addRequest(owner);
        buffers.add(result);
        return result;
    }

    public void release(RenderBuffer buffer, FrameBuffer owner) {
        // ArrayList.remove drops one occurrence, so an owner that obtained the same buffer twice
        // must release it twice before it is deleted.
        buffer.removeRequest(owner);
        if (buffer.isUnused()) {
            GlUtils.assertGlError("BufferCache");
            if (buffer.depthBuffer != -1) {
                nameBuffer[0] = buffer.depthBuffer;
                GLES20.glDeleteRenderbuffers(1, nameBuffer, 0);
            }
            // In packed mode the colour and depth names are the same, so this check keeps that
            // name from being deleted twice.
            if (buffer.depthBuffer != buffer.colorBuffer) {
                if (buffer.colorBuffer != -1) {
                    nameBuffer[0] = buffer.colorBuffer;
                    GLES20.glDeleteRenderbuffers(1, nameBuffer, 0);
                }
            }
            GlUtils.assertGlError("BufferCache");

            buffers.remove(buffer);
        }
    }

    public static class RenderBuffer {
        int width;
        int height;
        int colorBuffer = -1;
        int depthBuffer = -1;
        /**
         * Owners currently using this buffer. An empty list lets release delete it.
         */
        public ArrayList<FrameBuffer> requests = new ArrayList <>();
        static GlNameProvider nameProvider = new GlNameProvider();

        public void addRequest(FrameBuffer frameBuffer) {
            requests.add(frameBuffer);
        }

        public void removeRequest(FrameBuffer frameBuffer) {
            requests.remove(frameBuffer);
        }

        public boolean isUnused() {
            return (requests.isEmpty());
        }

        public static RenderBuffer obtain() {
            return (RenderBuffer) pool.acquire();
        }

        /**
         * Creates storage in the shared mode and does nothing if names are already held.
         */
        public void allocate() {
            if (!isAllocated()) {
                createStorage(bufferMode);
            }
        }

        public void reset() {
            colorBuffer = -1;
            depthBuffer = -1;
        }

        // -1: try a packed depth/stencil buffer first and fall back to separate buffers
        private void createStorage(int mode) {
            switch (mode) {
                case -1:
                    try {
                        createStorage(0);
                        // The mode is recorded as packed only if that allocation did not throw. On
                        // failure the partly created depth name is deleted and the separate-buffer
                        // mode is used from then on.
                        bufferMode = 0;
                    } catch (Exception e) {
                        GlUtils.assertGlError("BufferCache");
                        nameBuffer[0] = depthBuffer;
                        GLES20.glDeleteRenderbuffers(1, nameBuffer, 0);
                        bufferMode = 1;
                        createStorage(1);
                        GlUtils.assertGlError("BufferCache");
                    }
                    break;
                // One renderbuffer with 24-bit depth and 8-bit stencil, whose name serves as both
                // the colour and the depth buffer.
                case 0:
                    GlUtils.assertGlError("BufferCache");
                    GLES20.glGenRenderbuffers(1, nameBuffer, 0);
                    depthBuffer = nameBuffer[0];
                    colorBuffer = nameBuffer[0];
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer);
                    GlUtils.checkGlErrorCallback("BufferCache", width, height, colorBuffer, depthBuffer, nameProvider);
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES11Ext.GL_DEPTH24_STENCIL8_OES, width, height);
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
                    GlUtils.checkGlErrorCallback("BufferCache", width, height, colorBuffer, depthBuffer, nameProvider);
                    break;
                // A 16-bit depth buffer plus a separate 8-bit stencil buffer. The colorBuffer
                // field holds the stencil buffer's name here.
                case 1:
                    GlUtils.assertGlError("BufferCache");
                    GLES20.glGenRenderbuffers(1, nameBuffer, 0);
                    depthBuffer = nameBuffer[0];
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer);
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
                    GlUtils.checkGlErrorCallback("BufferCache", width, height, colorBuffer, depthBuffer, nameProvider);
                    GLES20.glGenRenderbuffers(1, nameBuffer, 0);
                    colorBuffer = nameBuffer[0];
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, colorBuffer);
                    GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, width, height);
                    GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
                    GlUtils.checkGlErrorCallback("BufferCache", width, height, colorBuffer, depthBuffer, nameProvider);
                    break;
            }
        }

        public boolean isAllocated() {
            // Either name being set counts as allocated, which covers both modes.
            return (colorBuffer != -1 || depthBuffer != -1);
        }
    }

    /**
     * Supplies the GL error checks with a text dump taken from FrameBufferCache.describe.
     */
    static class GlNameProvider implements GlUtils.Describable {

        @Override
        public String getDescription() {
            return FrameBufferCache.describe();
        }
    }

    /**
     * Factory for the shared pool, producing empty RenderBuffers with no GL names.
     */
    static class BufferFactory extends ObjectPool2 {
        @Override
        public Object create() {
            return newBuffer();
        }

        public RenderBuffer newBuffer() {
            return new RenderBuffer();
        }
    }
}
