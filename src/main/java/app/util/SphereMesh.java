/*
 * Builds a sphere on construction: a grid of vertices from the top pole down with position,
 * texture coordinates, normal and default color, then one face call per grid cell. The fields are
 * stored before buildMesh because its loops read them.
 */
package app.util;

public class SphereMesh extends BaseView {
	private int slices, stacks;
	private float radius;

    public SphereMesh(float radius, int slices, int stacks) {
        // The first argument matches the vertex count the loops add; 16 slices and 8 stacks give
        // 17 times 9, or 153 vertices.
        super((slices + 1) * (stacks + 1), slices * stacks * 2, true, true, false);
        this.slices = slices;
        this.stacks = stacks;
        this.radius = radius;
        buildMesh();
    }

    private void buildMesh() {
        Vector3 position = new Vector3();
        Vector3 normal = new Vector3();
        Vector3 temp = new Vector3();
        float s, t;

        if(getDefaultColor() == null) {
            setDefaultColor(new ArgbColor());
        }

        for(int i = 0; i <= stacks; i++) {
            t = (float)i / stacks;
            position.set(0,1,0);
            // Rotating the up vector about X by pi times t walks from the top pole at t 0 to the
            // bottom pole at t 1.
            position.rotateX((float) Math.PI * t);

            for(int j = 0; j <= slices; j++) {
                s = (float)j / slices;
                normal.set(position);
                normal.rotateY(2f * (float) Math.PI * s);
                temp.set(normal);
                temp.scale(radius);
                vertices().addVertex(temp.x, temp.y, temp.z, s, t, normal.x, normal.y, normal.z, getDefaultColor().r, getDefaultColor().g, getDefaultColor().b, getDefaultColor().a);
            }
        }

        int v1, v2;
        int delta = slices + 1;
        for(int i = 0; i < stacks; i++) {
            v1 = i * delta;
            v2 = v1 + delta;
            for(int j = 0; j < slices; j++) {
                // Arguments evaluate left to right, so each call gets corners v1, v1 plus 1, v2
                // plus 1 and v2, and both indices advance by one for the next cell.
                BitmapUtils.setFaceVertices(this, v1++, v1, v2 + 1, v2++);
            }
        }
    }
}
