/*
 * Copies a mesh's points and triangles into its own vertex and face lists, then rescales each
 * vertex into the unit box spanned by the mesh's bounds. load must run first to fill the lists.
 * normalize records each vertex's original coordinates, finds the bounds, picks axis codes from
 * the longest and shortest extents, and rescales every coordinate. transform asks every vertex to
 * apply its own transform. Faces hold the same vertex objects as the vertex list, so changes to a
 * vertex show through its faces.
 */
package app.util;

import java.util.ArrayList;

public class  MeshNormalizer {
		
	protected ArrayList<ListItem3> vertices = new ArrayList<ListItem3>();
	protected ArrayList<AdItemList> faces = new ArrayList<AdItemList>();
	
	protected float minX, minY, minZ, maxX, maxY, maxZ;
	protected float sizeX, sizeY, sizeZ;
	protected int axisU, axisV, axisW;

	public MeshNormalizer() {} 
	
	public void load(BaseView mesh) {
		Vector3Buffer points = mesh.points();
		TriangleBuffer faces = mesh.faces();
		
		int numVertices = points.getCount();
		int numFaces = faces.getTriangleCount();
		
		for (int n = 0; n < numVertices; ++n) {
			ListItem3 v = new ListItem3();
			v.load(n, points);
			this.vertices.add(v);
		}
		
		for (int f = 0; f < numFaces; ++f) {
			AdItemList face = new AdItemList();		
			// Each short index is used as a list position, so it must be below the loaded vertex
			// count; because load only appends, calling it twice duplicates the mesh.
			short i1 = faces.getFirstIndex(f);
			short i2 = faces.getSecondIndex(f);
			short i3 = faces.getThirdIndex(f);
			
			face.addItem( this.vertices.get(i1) );
			face.addItem( this.vertices.get(i2) );
			face.addItem( this.vertices.get(i3) );
			this.faces.add(face);
		}
		
	}
	
	public ArrayList<ListItem3> getVertices() {
		return this.vertices;
	}
	
	public ArrayList<AdItemList> getFaces() {
		return this.faces;
	}
	
	public void normalize() {
		
		int n;
		int numVertices = this.getVertices().size();		
	
		for (n = 0; n < numVertices; ++n) {
			
			ListItem3 v = (ListItem3) this.getVertices().get(n);
			
			// The first vertex seeds the bounds; with no vertices the bounds keep their previous
			// values.
			if (n == 0) {
				minX = maxX = v.getX();
				minY = maxY = v.getY();
				minZ = maxZ = v.getZ();
			} else {
				minX = Math.min(minX, v.getX());
				minY = Math.min(minY, v.getY());
				minZ = Math.min(minZ, v.getZ());
				maxX = Math.max(maxX, v.getX());
				maxY = Math.max(maxY, v.getY());
				maxZ = Math.max(maxZ, v.getZ());
			}
			
			v.storeOriginal(v.getX(), v.getY(), v.getZ());
		}		
		
		sizeX = maxX - minX;
		sizeY = maxY - minY;
		sizeZ = maxZ - minZ;
		
		float max = Math.max(sizeX, Math.max(sizeY, sizeZ));
		float min = Math.min(sizeX, Math.min(sizeY, sizeZ));
		
		// W takes the code of the longest extent, U the shortest and V the remaining one, with X,
		// Y and Z coded 1, 2 and 4; for example, sizes 10, 2 and 5 give U 2, V 4 and W 1.
		if ((max == sizeX) && (min == sizeY)) {
			axisU = 2; axisV = 4; axisW = 1;
		} else 
		if ((max == sizeX) && (min == sizeZ)) {
			axisU = 4; axisV = 2; axisW = 1;
		} else 
		if ((max == sizeY) && (min == sizeX)) {
			axisU = 1; axisV = 4; axisW = 2;
		} else 
		if ((max == sizeY) && (min == sizeZ)) {
			axisU = 4; axisV = 1; axisW = 2;
		} else 
		if ((max == sizeZ) && (min == sizeX)) {
			axisU = 1; axisV = 2; axisW = 4;
		} else 
		if ((max == sizeZ) && (min == sizeY)) {
			axisU = 2; axisV = 1; axisW = 4;
		}
		
		// Each coordinate becomes its offset from the minimum divided by the extent, so x 3 with
		// minX 1 and sizeX 4 gives 0.5; an axis with size 0 yields NaN from 0/0.
		for (n = 0; n < numVertices; ++n) {
			ListItem3 v = (ListItem3) this.getVertices().get(n);
			v.setPosition((v.getX()-minX)/sizeX, (v.getY()-minY)/sizeY, (v.getZ()-minZ)/sizeZ);
		}
	}
	
	public void transform() {
		
		int n;
		int numVertices = this.getVertices().size();
		
		for (n = 0; n < numVertices; ++n) {
			ListItem3 v = (ListItem3) this.getVertices().get(n);
			v.applyTransform();
		}
		
	}
	
	public void reset() {
	
	}
	
}
