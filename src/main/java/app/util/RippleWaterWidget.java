/*
 * Connects a ripple rectangle to the widget tree. In the textured mode, attachTo registers
 * onUpdate with the container. onUpdate sends drawing into an off-screen target with swapped
 * matrices, and afterDraw restores the saved matrices, framebuffer and stencil state, then points
 * the water texture at the result. The two calls form a pair: afterDraw restores what onUpdate
 * saved in fields. Touches from the move dispatcher and the "triggerWater" command both go through
 * touchAt.
 */
package app.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.sys.gl.engine.c3dengine.widget.RippleWaterRectangle;

import java.util.Map;

/**
 * Widget wrapping a RippleWaterRectangle.
 *
 * In mode 1 the ripple is rendered off-screen on every update and shown through a texture.
 * In mode 0 the widget only has a fixed size and receives touches.
 */

public class RippleWaterWidget extends TextureWidget implements ContainerNode.OnUpdateListener {

	private int mode;
	private TextureSlot renderTarget;
	private TextureConfig waterTexture;
	private RippleWaterRectangle rippleRect;
	/**
	 * Holds the 16 floats of the model matrix at matrixIndex between onUpdate and afterDraw.
	 */
	private float savedMatrix[] = new float[16];
	private float savedViewMatrix[] = new float[16];
	private int viewport[] = new int[4];
	
	/**
	 * Records whether the stencil test was on, so afterDraw turns it back on only in that case.
	 */
	private boolean scissorWasEnabled;

    public RippleWaterWidget(ThemeEngine themeEngine) {
        super(themeEngine, new RippleWaterRectangle());
        mode = 1;
        rippleRect = (RippleWaterRectangle) getShape();
        // The texture id starts at 0 until afterDraw gives it the render target's id.
        waterTexture = new TextureConfig(0);
        rippleRect.setTexture(waterTexture);
    }

    public RippleWaterWidget(ThemeEngine themeEngine, float width, float height) {
        super(themeEngine, new RippleWaterRectangle());
        mode = 0;
        rippleRect = (RippleWaterRectangle) getShape();
        // In this mode no update listener is registered, so this size stays unless something else
        // changes it.
        rippleRect.setSize(width, height);
    }

    @Override
    public void attachTo(ContainerNode container) {
        super.attachTo(container);
        if (mode == 1) {
            container.setOnUpdateListener(this);
        }
    }

    public void setDamping(float damping) {
        rippleRect.setDamping(damping);
    }

    public void setDisplacement(float displacement) {
        rippleRect.setDisplacement(displacement);
    }

    public void setTick(float tick) {
        rippleRect.setTick(tick);
    }

    @Override
    public void onUpdate() {
        // Each frame the ripple is resized to the global app width and height before the target is
        // checked.
        rippleRect.setSize(BackgroundDownloader.AppConfigEntry.width, BackgroundDownloader.AppConfigEntry.height);
        int w = (int) rippleRect.width();
        int h = (int) rippleRect.height();

        // The target is created on the first update and recreated when the size changes: going
        // from 720x1280 to 1080x1920 releases the old one first.
        if (renderTarget == null) {
            renderTarget = new TextureSlot();
            renderTarget.setSize(w, h);
        } else if (renderTarget.getWidth() != w || renderTarget.getHeight() != h) {
            renderTarget.release();
            renderTarget.setSize(w, h);
        }
        renderTarget.refreshTexture();
        renderTarget.load();
        TextureHelper fbo = renderTarget.getContent();

        // Everything drawn from here until afterDraw goes into the off-screen target.
        FrameBufferCache.bindAndClear(fbo);

        //disable clip
        scissorWasEnabled = GLES20.glIsEnabled(GLES20.GL_STENCIL_TEST);
        if (scissorWasEnabled) {
            GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        }

        // Saved before the identity matrix overwrites this slot; afterDraw copies it back.
        System.arraycopy(MatrixStack.matrixStack, MatrixStack.matrixIndex, savedMatrix, 0, 16);

        //use identity matrix for off-screen rendering
        Matrix.setIdentityM(MatrixStack.matrixStack, MatrixStack.matrixIndex);

        System.arraycopy(MatrixStack.baseMatrix, 0, savedViewMatrix, 0, 16);

        // The view matrix is replaced by tempMatrix for the off-screen pass; savedViewMatrix holds
        // the original for afterDraw.
        System.arraycopy(MatrixStack.tempMatrix, 0, MatrixStack.baseMatrix, 0, 16);

        //shift vertically by the difference between ripple and viewport half-heights
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // Example: with a ripple 1920 high and a viewport 1280 high, the shift is 960 - 640 = 320.
        Matrix.translateM(MatrixStack.matrixStack, MatrixStack.matrixIndex, 0, rippleRect.height() / 2.0f - viewport[3] / 2.0f, 0);
    }

    private void releaseRenderTarget() {
        if (renderTarget != null) {
            renderTarget.release();
            renderTarget = null;
        }
    }

    @Override
    public void onRelease() {
        releaseRenderTarget();
    }

    @Override
    public void afterDraw() {
        // Skipped when no target exists, as in mode 0 or after onRelease, so nothing is restored
        // that was never saved.
        if (renderTarget != null) {
            System.arraycopy(savedMatrix, 0, MatrixStack.matrixStack, MatrixStack.matrixIndex, 16);
            System.arraycopy(savedViewMatrix, 0, MatrixStack.baseMatrix, 0, 16);
            FrameBufferCache.unbind();
            if (scissorWasEnabled) {
                GLES20.glEnable(GLES20.GL_STENCIL_TEST);
            }
            // The value from getWrapT on the target's content becomes the water texture's id, so
            // the next draw samples the off-screen result.
            waterTexture.setTextureId(renderTarget.getContent().getWrapT());
        }
    }

    @Override
    public void setupTouch(String touchMode) {
        super.setupTouch(touchMode);
        // Start, move and end all call touchAt, so a drag leaves ripples along its whole path.
        CancelFlag.getDispatcher().addMoveCallback(new TouchMoveDetector.MoveCallback() {
            @Override
            public void onMoveStart(float x, float y) {
                touchAt(x, y);
            }
            @Override
            public void onMove(float x, float y) {
                touchAt(x, y);
            }
            @Override
            public void onMoveEnd(float x, float y) {
                touchAt(x, y);
            }
        });
    }
    
    public void touchAt(float x, float y) {
        //map to 3d screen coord
        float screenX = x + BackgroundDownloader.AppConfigEntry.width / 2.0f;
        float screenY = -y + BackgroundDownloader.AppConfigEntry.height / 2.0f;
        rippleRect.touch(screenX, screenY);
    }
    
    @Override
    public TypedValue2 dispatchCommand(final String command, TypedValue2... args) {
        if ("triggerWater".equals(command)) {
            // The float arguments are cut to ints. A call with fewer than two arguments throws
            // ArrayIndexOutOfBoundsException.
            int cursorX = (int) args[0].floatValue;
            int cursorY = (int) args[1].floatValue;
            touchAt(cursorX, cursorY);
            return null;
        } else {
            return super.dispatchCommand(command, args);
        }
    }

    /**
     * The base widget attributes are applied first. Values that are not numbers make Float.valueOf
     * throw NumberFormatException, and a missing key leaves the rectangle's current setting.
     */
    public static RippleWaterWidget fromAttributes(Map<String, String> attributes, RippleWaterWidget target) {
        TextureWidget.fromAttributes(attributes, target);
        if(attributes.containsKey("damping")) {
            target.setDamping(Float.valueOf(attributes.get("damping")));
        }
        if(attributes.containsKey("displacement")) {
            target.setDisplacement(Float.valueOf(attributes.get("displacement")));
        }
        if(attributes.containsKey("tick")) {
            target.setTick(Float.valueOf(attributes.get("tick")));
        }
        return target;
    }
}
