package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridMeshTest {
    @Test
    public void texturePositionGivesTheSubRectangleAsFractionsOfTheTexture() {
        GridMesh mesh = new GridMesh(10, 10);
        mesh.setTexturePosition(200, 100, 50, 20, 100, 40);

        Vec2Buffer uvs = mesh.vertices().getUvs();
        assertEquals(0.75f, uvs.getX(0), 1e-6f);
        assertEquals(0.6f, uvs.getY(0), 1e-6f);
        assertEquals(0.25f, uvs.getX(3), 1e-6f);
        assertEquals(0.2f, uvs.getY(3), 1e-6f);
    }
}
