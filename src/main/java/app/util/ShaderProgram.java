package app.util;

import android.opengl.GLES20;

/** A shader program with the locations of the attributes and uniforms the scene's draw code sets. */
public class ShaderProgram extends ShaderProgram3 {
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

    /** Looks up the handles of the common attributes and uniforms. */
    @Override
    protected boolean onProgramCreated() {
        maPositionHandle = getAttribLocation("a_position");
        maTextureHandle = getAttribLocation("a_texCoord");
        maColorHandle = getAttribLocation("a_color");
        maNormalHandle = getAttribLocation("a_normal");
        muMVPMatrixHandle = getUniformLocation("MATRIX_MVP");
        muAlphaHandle = getUniformLocation("u_alpha");
        muColorHandle = getUniformLocation("u_color");
        return true;
    }

    @Override
    protected void onProgramBind() {
    }

    public void uniformColor(float[] rgba) {
        GLES20.glUniform4fv(muColorHandle, 1, rgba, 0);
    }
}
