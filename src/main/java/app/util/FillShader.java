package app.util;

import android.opengl.GLES20;

/** Fills a shape with one colour; its edges fade over the anti-alias width (in texture units). */
public class FillShader extends ShaderProgram {

    public int colorLocation = -1;
    private int antiAliasLocation = -1;

    public FillShader() {
        super("uniform mat4 MATRIX_MVP;\n"
                + "attribute vec4 a_position;\n"
                + "attribute vec2 a_texCoord;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "  gl_Position = MATRIX_MVP * a_position;\n"
                + "  v_texCoord = a_texCoord;\n"
                + "}",
                "precision mediump float;\n"
                + "varying vec2 v_texCoord;\n"
                + "uniform vec4 u_color;\n"
                + "uniform float u_antiAlias;\n"
                + "void main() {\n"
                + "  float d = min(min(v_texCoord.x, 1.0 - v_texCoord.x), min(v_texCoord.y, 1.0 - v_texCoord.y));\n"
                + "  float e = u_antiAlias > 0.0 ? smoothstep(0.0, u_antiAlias, d) : 1.0;\n"
                + "  gl_FragColor = u_color * e;\n"
                + "}");
    }

    @Override
    protected boolean onProgramCreated() {
        colorLocation = getUniformLocation("u_color");
        antiAliasLocation = getUniformLocation("u_antiAlias");
        return super.onProgramCreated();
    }

    public void setAntiAlias(float width) {
        GLES20.glUniform1f(antiAliasLocation, width);
    }
}
