package app.util;

import android.opengl.GLES20;

/**
 * Custom ShaderProgram to blend between two textures.
 */
public class BlendShaderProgram extends ShaderProgram {

    private int texture0Location;
    private int texture1Location;
    private int lerpLocation;

    public BlendShaderProgram() {
        setVertexShader(
                "uniform mat4 MATRIX_MVP;\n" +
                    "attribute vec2 a_texCoord;\n" +
                    "attribute vec4 a_position;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "void main () {\n" +
                    "gl_Position = MATRIX_MVP * a_position;\n" +
                    "v_texCoord = a_texCoord;\n" +
                    "}\n"
        );
        setFragmentShader(
                "precision mediump float;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform sampler2D sTexture0;\n" +            // Texture 0
                    "uniform sampler2D sTexture1;\n" +            // Texture 1
                    "uniform vec4 u_color;      \n" +
                    "uniform float lerp;\n" +                         // 0.0 ~ 1.0
                    "void main() {\n" +
                    "vec4 texColorA =  texture2D(sTexture0, v_texCoord);\n" +
                    "vec4 texColorB =  texture2D(sTexture1, v_texCoord);\n" +
                    "gl_FragColor = u_color*mix(texColorA, texColorB, lerp).rgba;\n" +
                    "}"
        );
    }

    @Override
    public boolean onProgramCreated() {
        this.texture0Location = getUniformLocation("sTexture0");
        this.texture1Location = getUniformLocation("sTexture1");
        this.lerpLocation = getUniformLocation("lerp");

        return super.onProgramCreated();
    }

    public void setLerp(float lerp) {
        GLES20.glUniform1i(this.texture0Location, 0);
        GLES20.glUniform1i(this.texture1Location, 1);
        GLES20.glUniform1f(this.lerpLocation, lerp);
    }
}
