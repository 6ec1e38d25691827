/*
 * Splits quad v0 to v3 into triangles (v0, v2, v1) and (v0, v3, v2) sharing diagonal v0 to v2.
 */
package app.util;

public class QuadFaces {
    public static void addQuadFaces(BaseView host, int v0, int v1, int v2, int v3) {
        TriangleBuffer faces = host.faces();
        short s0 = (short) v0, s2 = (short) v2;
        faces.addTriangle(s0, s2, (short) v1);
        host.faces().addTriangle(s0, (short) v3, s2);
    }
}
