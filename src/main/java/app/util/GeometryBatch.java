/*
 * Builds a mesh from up to four parallel per-vertex buffers: positions always, and texture
 * coordinates, normals and four-component colour values only when enabled. The flags fixed at
 * construction decide which buffers addVertex appends to, which keeps every enabled buffer the
 * same length as the position buffer. copy and clone make a deep copy by copying each buffer that
 * is present and rebuilding through the buffer-taking constructor.
 */
package app.util;

public class GeometryBatch {
    private Vector3Buffer vertices;
    private Vec2Buffer uvs;
    private Vector3Buffer normals;
    private ColorArray indices;

    /**
     * The enable flags control both allocation and appending; the buffer of a disabled channel may
     * be null.
     */
    private boolean uvEnabled;
    private boolean normalEnabled;
    private boolean indexEnabled;
    private boolean interleaved;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    public GeometryBatch(int vertexCount, boolean hasUvs, boolean hasNormals, boolean hasIndices) {
        this(vertexCount, hasUvs, hasNormals, hasIndices, false);
    }

    public GeometryBatch(int vertexCount, boolean hasUvs, boolean hasNormals, boolean hasIndices,
                         boolean interleaved) {
        this.uvEnabled = hasUvs;
        this.normalEnabled = hasNormals;
        this.indexEnabled = hasIndices;
        this.interleaved = interleaved;

        // Interleaved mode swaps in the FloatVertexBuffer, VertexBuffer and ColorBuffer
        // implementations; both branches pass vertexCount to every buffer constructor.
        if (interleaved) {
            this.vertices = new FloatVertexBuffer(vertexCount);

            if (this.uvEnabled) {
                this.uvs = new VertexBuffer(vertexCount);
            }

            if (this.normalEnabled) {
                this.normals = new FloatVertexBuffer(vertexCount);
            }

            if (this.indexEnabled) {
                this.indices = new ColorBuffer(vertexCount);
            }

        } else {
            this.vertices = new Vector3Buffer(vertexCount);

            if (this.uvEnabled) {
                this.uvs = new Vec2Buffer(vertexCount);
            }

            if (this.normalEnabled) {
                this.normals = new Vector3Buffer(vertexCount);
            }

            if (this.indexEnabled) {
                this.indices = new ColorArray(vertexCount);
            }
        }
    }

    public GeometryBatch(Vector3Buffer vertices, Vec2Buffer uvs, Vector3Buffer normals,
                         ColorArray indices) {
        this.vertices = vertices;
        this.uvs = uvs;
        this.normals = normals;
        this.indices = indices;

        // The flags come from content: a buffer that is non-null but empty counts as disabled, so
        // addVertex will not append to it. interleaved is left false here.
        this.uvEnabled = uvs != null && uvs.getCount() > 0;
        this.normalEnabled = normals != null && normals.getCount() > 0;
        this.indexEnabled = indices != null && indices.getCount() > 0;
    }

    public boolean hasUvs() {
        return this.uvEnabled;
    }

    public boolean hasNormals() {
        return this.normalEnabled;
    }

    public boolean hasIndices() {
        return this.indexEnabled;
    }

    public boolean isInterleaved() {
        return this.interleaved;
    }

    public short addVertex(float x, float y, float z,
                           float u, float v,
                           float nx, float ny, float nz,
                           float r, float g, float b, float a) {
        // Positions are always appended; the arguments for disabled channels are dropped.
        this.vertices.add(x, y, z);

        if (this.uvEnabled) {
            this.uvs.add(u, v);
        }

        if (this.normalEnabled) {
            this.normals.add(nx, ny, nz);
        }

        if (this.indexEnabled) {
            this.indices.add(r, g, b, a);
        }

        // Returns the new vertex's index, for example 2 after the third call. Because the value is
        // narrowed to short, counts past 32768 wrap to negative values.
        return (short) (this.vertices.getCount() - 1);
    }

    /**
     * Follows the same channel rules as the float overload but takes one object per channel.
     */
    public short addVertex(Vector3 position, FloatPoint coords, Vector3 normal, ArgbColor color) {
        this.vertices.add(position);

        if (this.uvEnabled) {
            this.uvs.add(coords);
        }

        if (this.normalEnabled) {
            this.normals.add(normal);
        }

        if (this.indexEnabled) {
            this.indices.add(color);
        }

        return (short) (this.vertices.getCount() - 1);
    }

    public Vector3Buffer getVertices() {
        return this.vertices;
    }

    public Vec2Buffer getUvs() {
        return this.uvs;
    }

    public Vector3Buffer getNormals() {
        return this.normals;
    }

    public ColorArray getIndices() {
        return this.indices;
    }

    /**
     * Null buffers stay null. Because the result goes through the buffer-taking constructor, its
     * flags are recomputed from the counts and interleaved comes back false.
     */
    public GeometryBatch copy() {
        Vector3Buffer vertices = null;
        if (this.vertices != null) {
            vertices = this.vertices.copy();
        }

        Vec2Buffer uvs = null;
        if (this.uvs != null) {
            uvs = this.uvs.copy();
        }

        Vector3Buffer normals = null;
        if (this.normals != null) {
            normals = this.normals.copy();
        }

        ColorArray indices = null;
        if (this.indices != null) {
            indices = this.indices.copy();
        }

        return new GeometryBatch(vertices, uvs, normals, indices);
    }
}
