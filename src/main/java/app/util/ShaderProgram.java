package app.util;

/** A shader program with the locations of the attributes and uniforms the scene's draw code sets. */
public abstract class ShaderProgram extends ShaderProgram3 {
    public int maPositionHandle = -1;
    public int maTextureHandle = -1;
    public int maColorHandle = -1;
    public int maNormalHandle = -1;
    public int muMVPMatrixHandle = -1;
    public int muAlphaHandle = -1;
    public int muColorHandle = -1;

    public ShaderProgram() {
        super();
    }

    public ShaderProgram(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
