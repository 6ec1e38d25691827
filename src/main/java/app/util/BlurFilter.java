/*
 * Sets up a GL filter that blurs a texture vertically with a nine-tap Gaussian kernel. The vertex
 * shader transforms positions by MATRIX_MVP and passes texture coordinates through. The fragment
 * shader samples four points above and four below each fragment, spaced by the blurSize uniform.
 * onProgramCreated looks up that uniform after the program is built, and setSize writes it, so
 * setSize must come after program creation.
 */
package app.util;

import android.opengl.GLES20;

public class BlurFilter extends GLFilter {

    /**
     * Location of the blurSize uniform; it stays 0 until onProgramCreated runs.
     */
    public int blurSizeLocation;

    public BlurFilter() {
        super();

        setVertexShader("uniform mat4 MATRIX_MVP;\n" +
                "attribute vec2 a_texCoord;\n" +
                "attribute vec4 a_position;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main () {\n" +
                "gl_Position = MATRIX_MVP * a_position;\n" +
                "v_texCoord = a_texCoord;\n" +
                "}\n");

        // The weights are symmetric and sum to about 1.0 (2 × 0.3897 + 0.2205), so overall
        // brightness is kept; offsets run only along y, giving a one-dimensional vertical blur.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D sTexture;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform float blurSize;\n" +
                "void main() {\n" +
                "vec4 sum = vec4(0.0);\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y - 4.0*blurSize)) * 0.0204001988;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y - 3.0*blurSize)) * 0.0577929595;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y - 2.0*blurSize)) * 0.1215916882;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y - blurSize)) * 0.1899858519;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y)) * 0.2204586031;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y + blurSize)) * 0.1899858519;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y + 2.0*blurSize)) * 0.1215916882;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y + 3.0*blurSize)) * 0.0577929595;\n" +
                "sum += texture2D(sTexture, vec2(v_texCoord.x, v_texCoord.y + 4.0*blurSize)) * 0.0204001988;\n" +
                "gl_FragColor = sum ;\n" +
                "}");
    }

    @Override
    public void setSize(int x, int y, int n) {
        // Only n is used, and blurSize becomes 1/n; e.g. n = 512 steps one texel per tap on a
        // texture 512 texels high. glUniform writes to whichever program is currently in use.
        GLES20.glUniform1f(blurSizeLocation, 1.f / n);
    }

    @Override
    public boolean onProgramCreated() {
        blurSizeLocation = GLES20.glGetUniformLocation(id, "blurSize");
        return super.onProgramCreated();
    }


}
