/*
 * Shader program that shifts and stretches the texture x coordinate for each draw, discards
 * fragments that fall outside the texture, and scales the sampled color by u_alpha.
 */
package app.util;

import android.opengl.GLES20;

public class TextureOffsetProgram extends ShaderProgram {
    private int offsetLocation;
    private int scaleLocation;

    @Override
    public boolean onProgramCreated() {
        // Offset and scale are vertex attributes, not uniforms, so setOffset and setScale give
        // them constant values with glVertexAttrib1f.
        this.offsetLocation = getAttribLocation("aTexCoordOffset");
        this.scaleLocation = getAttribLocation("aTexCoordScale");
        return super.onProgramCreated();
    }

    public void setOffset(float offset) {
        GLES20.glVertexAttrib1f(this.offsetLocation, offset);
    }

    public void setScale(float s) {
        float wave = (float) Math.sin(s * 3.141592653589793) * 3.0F;
        int sign = wave > 1.0F ? 1 : wave == 1.0F ? 0 : -1;
        GLES20.glVertexAttrib1f(this.scaleLocation, s);
    }

    public TextureOffsetProgram() {
        // The vertex shader maps x to offset*1.4 - 0.2*scale + x*(1 + 0.4*scale); with offset 0
        // and scale 1, x from 0 to 1 becomes -0.2 to 1.2, and the fragments outside 0 to 1 are
        // discarded.
        setVertexShader("attribute vec4 a_position;      \nuniform mat4 MATRIX_MVP;      \nattribute vec4 a_texCoord;      \nattribute float aTexCoordOffset;      \nattribute float aTexCoordScale;      \nvarying vec2 v_texCoord;      \nvoid main() {      \ngl_Position = MATRIX_MVP * a_position;      \nv_texCoord.y = a_texCoord.y;   \nv_texCoord.x = aTexCoordOffset*1.4-0.2*aTexCoordScale + a_texCoord.x*(1.0+0.4*aTexCoordScale);   \n}");
        setFragmentShader("precision mediump float;      \nvarying vec2 v_texCoord;      \nuniform sampler2D sTexture;      \nuniform float u_alpha;      \nvoid main() {      \nif(v_texCoord.x < 0. || v_texCoord.x > 1.){\n discard;\n }else{\n gl_FragColor = u_alpha*texture2D(sTexture, v_texCoord);      \n }\n}");
    }
}
