/*
 * Shader program that draws an anti-aliased ring on a textured quad. The vertex shader transforms
 * positions by MATRIX_MVP and passes texture coordinates on. The fragment shader measures each
 * fragment's distance from the quad centre and keeps the colour between the inner and outer radii,
 * softening both edges over iAntiAlias. onProgramCreated caches the uniform locations; the setters
 * write to the program in use, so it must be active when they are called.
 */
package app.util;

import android.opengl.GLES20;

public class CircleProgram extends ShaderProgram {
    private final static String VERTEX_SHADER = "uniform mat4 MATRIX_MVP;\nattribute vec4 a_position;\nattribute vec2 a_texCoord;      \nvarying vec2 v_texCoord;      \nvoid main () {gl_Position = MATRIX_MVP * a_position; v_texCoord = a_texCoord;      \n}";
    /**
     * p = v_texCoord − 0.5, so radii are in texture units, where 0.5 reaches the quad edge. With
     * outer radius 0.5, inner radius 0.4 and iAntiAlias 0.01, a fragment at distance 0.45 gets t1
     * = 0 and t2 = 0, so full colour. The result is blended over a transparent layer by its own
     * alpha.
     */
    private final static String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 v_texCoord;      \nuniform vec4 iColor;      \nuniform float iRadiusOutside;      \nuniform float iRadiusInside;      \nuniform float iAntiAlias; \nvec4 circle(float radOutside,float radInside);void main(void){vec4 layer1 = vec4(.0,.0,.0,.0);\nvec4 layer2 = circle(iRadiusOutside,iRadiusInside);\ngl_FragColor = mix(layer1, layer2, layer2.a);\n}vec4 circle(float radOutside,float radInside) {\nvec2 p = -0.5 + v_texCoord;float d = length(p)-radOutside ;\nfloat d2 = length(p)-radInside;\nfloat t1 = smoothstep(0.0,iAntiAlias, d);\nfloat t2 = smoothstep(iAntiAlias,0.0, d2);\nreturn iColor*(1.0-(t1+t2));\n}";
    public int colorLocation;
    public int radiusOutsideLocation;
    public int radiusInsideLocation;
    public int antiAliasLocation;

    public CircleProgram() {
        setVertexShader(CircleProgram.VERTEX_SHADER);
        setFragmentShader(CircleProgram.FRAGMENT_SHADER);
    }

    @Override
    public boolean onProgramCreated() {
        // These names must match the uniforms declared in FRAGMENT_SHADER; an unknown name gives
        // location -1, and glUniform calls on -1 are ignored.
        colorLocation = getUniformLocation("iColor");
        radiusOutsideLocation = getUniformLocation("iRadiusOutside");
        radiusInsideLocation = getUniformLocation("iRadiusInside");
        antiAliasLocation = getUniformLocation("iAntiAlias");
        return super.onProgramCreated();
    }

    public void setAntiAlias(float value) {
        GLES20.glUniform1f(antiAliasLocation, value);
    }

    public void setRadiusOutside(float value) {
        GLES20.glUniform1f(radiusOutsideLocation, value);
    }

    public void setRadiusInside(float value) {
        GLES20.glUniform1f(radiusInsideLocation, value);
    }

    public void setColor(ArgbColor color) {
        // Uploads one vec4 taken from color.values starting at offset 0, so the array must hold at
        // least four floats.
        GLES20.glUniform4fv(colorLocation, 1, color.values, 0);
    }

}
