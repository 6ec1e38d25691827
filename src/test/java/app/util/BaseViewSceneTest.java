package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sys.gl.widget.GLObject3dView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseViewSceneTest {

    /** A 20x20 quad of one colour, centred on its origin, built the way the meshes build theirs. */
    private static BaseView quad(ArgbColor color) {
        BaseView q = new BaseView(4, 2, true, true, false, false);
        float[][] corners = {{-10, -10}, {10, -10}, {10, 10}, {-10, 10}};
        for (float[] c : corners) {
            q.vertices().addVertex(c[0], c[1], 0, 0, 0, 0, 0, 1, color.r, color.g, color.b, color.a);
        }
        QuadFaces.addQuadFaces(q, 0, 1, 2, 3);
        return q;
    }

    @Test
    public void objectViewDrawsItsSceneAtThePlacedPositionAndHitTestsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseView root = new BaseView();
        BaseView red = quad(new ArgbColor(0xFFFF0000));
        red.position().set(30, 20, 0);
        root.addChild(red);
        GLObject3dView view = new GLObject3dView(activity);
        view.setContentObject3d(root);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // scene y points up: (30, 20) from the centre is pixel (80, 30)
        assertEquals(Color.RED, bitmap.getPixel(80, 30));
        assertEquals(0, bitmap.getPixel(50, 50));
        assertSame(red, root.getHittingTarget(35, 25, false));
        red.visible(false);
        assertNull(root.getHittingTarget(35, 25, false));
    }

    @Test
    public void texturedQuadDrawsItsImageOnceTheTextureIsPrepared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.getInstance();
        BitmapTexture image = new BitmapTexture(new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                b.eraseColor(Color.BLUE);
                return b;
            }
        });
        BaseView root = new BaseView();
        BaseView quad = quad(new ArgbColor(0xFFFFFFFF));
        float[][] uvs = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
        for (int i = 0; i < 4; i++) quad.uvs().set(i, uvs[i][0], uvs[i][1]);
        quad.texture(image);
        root.addChild(quad);
        GLObject3dView view = new GLObject3dView(activity);
        view.setContentObject3d(root);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        assertEquals(Color.BLUE, bitmap.getPixel(50, 50));
    }

    @Test
    public void setBoundsTakeTouchesUntilTouchIsTurnedOff() {
        BaseView root = new BaseView();
        BaseView button = new BaseView();
        button.setAABB(-50, -10, 0, 50, 10, 0);
        button.setMouseEventListener(new GestureListener(button));
        root.addChild(button);
        assertSame(button, root.getHittingTarget(40, 5, false));
        assertNull(root.getHittingTarget(60, 5, false));
        button.mouseEnabled(false);
        assertNull(root.getHittingTarget(40, 5, false));
    }

    @Test
    public void lostContextClearsTheDefaultShadersProgram() {
        TextureShader shader = DefaultShader.getDefault();
        shader.id = 7;
        GcMetrics.flushPending();
        assertEquals(0, shader.id);
    }

    @Test
    public void vectorTurnsAboutItsAxes() {
        Vector3 v = new Vector3(1, 0, 0);
        v.rotateZ((float) (Math.PI / 2));
        assertEquals(0f, v.x, 1e-5f);
        assertEquals(1f, v.y, 1e-5f);
        v.rotateX((float) (Math.PI / 2));
        assertEquals(1f, v.z, 1e-5f);
        v.set(3, 0, 4);
        v.setAngle(90);
        assertEquals(0f, v.x, 1e-4f);
        assertEquals(5f, v.z, 1e-4f);
    }
}
