/*
 * Wraps a GLES 2.0 program built from vertex and fragment sources given as strings or raw
 * resources, and resolves a fixed set of attribute and uniform locations by name. ShaderProgram
 * drives the lifecycle: onProgramCreated stores the locations and then calls the onShaderCreated
 * hook, and onProgramBind resets a texture counter. After that, bindTexture hands out unit indices
 * 0, 1, 2 and so on, which glTexture turns into GL_TEXTUREn constants. Subclasses add behaviour by
 * overriding the empty hooks.
 */
package app.util;

import android.opengl.GLES20;

public class TextureShader extends ShaderProgram {
    /**
     * These start at -1, which is also what glGetUniformLocation returns for a name that is not an
     * active uniform, so -1 means the shader lacks that sampler.
     */
    public int muTextureHandle0 = -1;
    public int muTextureHandle1 = -1;
    public int muTextureNormalHandle0 = -1;
    public int muTextureCubemapHandle0 = -1;

    /**
     * These fields have no initializer and hold 0 until onProgramCreated runs.
     */
    public int muNormalMatrixHandle;
    public int muMATRIX_T_MVHandle;
    public int muMATRIX_P_Handle;
    public int muModelViewMatrixHandle;

    public int muLightDirHandle;

    public int muTimeHandle;
    public int muFloatHandle;


    //-1 for none
    private int mTextureIndex = -1;

    public TextureShader() {
        super();
    }

    /**
     * True when the cubemap, texture0 or normal-map sampler exists; texture1 is not considered.
     */
    public boolean isAdvanceTextureShader() {
        return muTextureCubemapHandle0 != -1 || muTextureHandle0 != -1 || muTextureNormalHandle0 != -1;
    }

    public TextureShader(String vShader, String fShader) {
        super();
        setVertexShader(vShader);
        setFragmentShader(fShader);
    }

    public TextureShader(int vShaderResource, int fShaderResource) {
        // Needs ActivityHolder to supply a context when this constructor runs.
        String vShader = GlUtils.readRawResource(ActivityHolder.getContext(), vShaderResource);
        String fShader = GlUtils.readRawResource(ActivityHolder.getContext(), fShaderResource);

        setVertexShader(vShader);
        setFragmentShader(fShader);
    }

    private void resetTextureIndex() {
        this.mTextureIndex = -1;
    }

    @Override
    public final boolean onProgramCreated() {
        muAlphaHandle = GLES20.glGetAttribLocation(id, "a_alpha");
        maPositionHandle = GLES20.glGetAttribLocation(id, "a_position");
        muMVPMatrixHandle = GLES20.glGetUniformLocation(id, "MATRIX_MVP");
        maTextureHandle = GLES20.glGetAttribLocation(id, "a_texCoord");

        maColorHandle = GLES20.glGetAttribLocation(id, "a_color");
        maNormalHandle = GLES20.glGetAttribLocation(id, "a_normal");

        muNormalMatrixHandle = GLES20.glGetUniformLocation(id, "MATRIX_IT_MV");
        muMATRIX_T_MVHandle = GLES20.glGetUniformLocation(id, "MATRIX_T_MV");
        muMATRIX_P_Handle = GLES20.glGetUniformLocation(id, "MATRIX_P");
        muModelViewMatrixHandle = GLES20.glGetUniformLocation(id, "MATRIX_MV");

        muLightDirHandle = GLES20.glGetUniformLocation(id, "u_lightDir");

        muTimeHandle = GLES20.glGetUniformLocation(id, "u_time");

        // This overwrites the a_alpha attribute location stored at the top, so the field ends up
        // holding the u_alpha uniform location.
        muAlphaHandle = GLES20.glGetUniformLocation(id, "u_alpha");
        muColorHandle = GLES20.glGetUniformLocation(id, "u_color");
        muFloatHandle = GLES20.glGetUniformLocation(id, "u_float");

        muTextureHandle0 = GLES20.glGetUniformLocation(id, "texture0");
        muTextureHandle1 = GLES20.glGetUniformLocation(id, "texture1");
        muTextureNormalHandle0 = GLES20.glGetUniformLocation(id, "textureNormal0");
        muTextureCubemapHandle0 = GLES20.glGetUniformLocation(id, "textureCubemap0");


        // Called last, so that overriding hooks can read every handle.
        onShaderCreated();
        return false;
    }

    public void onShaderCreated() {

    }

    public void onShaderUnbind() {

    }

    public void onShaderBind(BaseView animatedView) {

    }

    @Override
    protected final void onProgramBind() {
        resetTextureIndex();
    }

    public final int bindTexture() {
        // The counter starts at -1 after each bind, so the first call returns 0 and the second
        // returns 1.
        mTextureIndex = mTextureIndex + 1;
        return mTextureIndex;
    }

    /**
     * Any index outside 0 to 6, including negative ones, maps to GL_TEXTURE7; for example 7, 12
     * and -1 all do.
     */
    static public final int glTexture(int index) {
        switch (index) {
            case 0:
                return GLES20.GL_TEXTURE0;
            case 1:
                return GLES20.GL_TEXTURE1;
            case 2:
                return GLES20.GL_TEXTURE2;
            case 3:
                return GLES20.GL_TEXTURE3;
            case 4:
                return GLES20.GL_TEXTURE4;
            case 5:
                return GLES20.GL_TEXTURE5;
            case 6:
                return GLES20.GL_TEXTURE6;
            default:
                return GLES20.GL_TEXTURE7;
        }
    }
}
