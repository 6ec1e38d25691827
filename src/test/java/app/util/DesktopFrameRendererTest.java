package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frame texture runs evenly across the inner columns, so it meets the border column without a jump. */
@RunWith(RobolectricTestRunner.class)
public class DesktopFrameRendererTest {

    @Test
    public void innerColumnsSpreadFrameTextureEvenlyUpToTheBorder() {
        DesktopFrameRenderer renderer = new DesktopFrameRenderer(null);
        DesktopFrameRenderer.CurvedMesh mesh = renderer.new CurvedMesh(10, 50);
        Vec2Buffer frameUvs = new Vec2Buffer(mesh.points().getCount());

        mesh.buildMesh(mesh, frameUvs, 1080, 1920, false);

        // row 0 holds the columns at indices last, last - 1, ...: column i is at last - i
        int last = mesh.points().getCount() - 1;
        float innerStep = frameUvs.getY(last - 2) - frameUvs.getY(last - 1);
        float stepIntoBorder = frameUvs.getY(last - 9) - frameUvs.getY(last - 8);
        assertEquals(innerStep, stepIntoBorder, 1e-4f);
    }
}
