/*
 * Shader program that draws a texture and blends each sampled colour toward a uniform colour by a
 * single factor. The factor's uniform location is looked up when the program is created and is
 * then used by the setter.
 */
package app.util;

import android.opengl.GLES20;

public class LerpShaderProgram extends ShaderProgram {
    private int lerpLocation;

    public LerpShaderProgram() {
        String vert = "uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}";

        setVertexShader(vert);
        String frag =
                "precision mediump float;      \n" +
                        "varying vec2 v_texCoord;      \n" +
                        "uniform sampler2D sTexture;      \n" +
                        "uniform vec4 u_color;      \n" +
                        "uniform float lerp;\n" +
                        "void main() {      \n" +
                        "vec4 texColorA =  texture2D(sTexture, v_texCoord);\n" +
                        "gl_FragColor = mix(texColorA,u_color,lerp);\n" +
                        "}";
        setFragmentShader(frag);
    }

    @Override
    public boolean onProgramCreated() {
        // Stored before the parent's setup runs; setLerp depends on this value, so it may only be
        // called after the program has been created.
        lerpLocation = getUniformLocation("lerp");
        return super.onProgramCreated();
    }

    public void setLerp(float lerp) {
        // glUniform writes to the program currently in use, so this program must be bound first.
        GLES20.glUniform1f(lerpLocation, lerp);
    }
}
