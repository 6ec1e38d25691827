package app.util;

import android.opengl.GLES20;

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

<<<<<<< HEAD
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
=======
    @Override
    protected boolean onProgramCreated() {
        maPositionHandle = GLES20.glGetAttribLocation(id, "a_position");
        maTextureHandle = GLES20.glGetAttribLocation(id, "a_texCoord");
        maColorHandle = GLES20.glGetAttribLocation(id, "a_color");
        maNormalHandle = GLES20.glGetAttribLocation(id, "a_normal");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(id, "MATRIX_MVP");
        muAlphaHandle = GLES20.glGetUniformLocation(id, "u_alpha");
        muColorHandle = GLES20.glGetUniformLocation(id, "u_color");
>>>>>>> s2-sweep5
        return true;
    }

    @Override
    protected void onProgramBind() {
    }
}
