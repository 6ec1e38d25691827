/*
 * Builds a GLSL program that fills a quad with its vertex colour times u_alpha, masked to a
 * rounded rectangle with soft edges. The constructor assembles both shader sources.
 * onProgramCreated caches the u_size and u_radius locations, and setSize and setRadius upload
 * values to them, so those setters work only after program creation and while this program is in
 * use.
 */
package app.util;

import android.opengl.GLES20;

public class RoundRectShader extends ShaderProgram {

    private int sizeLocation;
    private int radiusLocation;

    public RoundRectShader() {
        super();
        StringBuilder vertexBuilder = new StringBuilder();
        StringBuilder vertexSource = vertexBuilder.append("uniform mat4 MATRIX_MVP;      \n").append("attribute vec4 a_position;      \n").append("varying vec4 v_position;      \n").append("uniform float u_alpha;      \n").append("attribute vec4 a_color;      \n").append("varying vec4 v_color;      \n").append("void main() {      \n").append("gl_Position = MATRIX_MVP * a_position;      \n").append(" v_color = a_color*u_alpha;      \n").append(" v_position = a_position;      \n").append("}");
        String vertextShader = vertexSource.toString();

        StringBuilder fragmentBuilder = new StringBuilder();
        // roundRect is a signed distance to the rounded box passed through smoothstep over [-1,
        // 1]: 0 well inside, 1 well outside, 0.5 exactly on the edge, giving about a two-unit soft
        // border.
        StringBuilder fragmentHead = fragmentBuilder.append("precision mediump float;      \n").append("varying vec4 v_position;      \n").append("varying vec4 v_color;      \n").append("uniform vec2 u_size;      \n").append("uniform float u_radius;      \n").append("float roundRect(in vec2 distFromCenter, in vec2 halfSize, in float radius)  \n").append("{\n").append("    float t = length(max(abs(distFromCenter) - (halfSize - radius), vec2(0.0))) - radius;\n").append("    return smoothstep(-1.0, 1.0,t);\n");
        // The offset (-halfSize.x, +halfSize.y) puts the centre at (halfSize.x, -halfSize.y), so
        // the quad spans x from 0 to width and y from -height to 0. E.g. with size 100x40 the
        // centre is (50, -20).
        StringBuilder fragmentSource = fragmentHead.append("\n").append("}void main() {      \n").append("  vec2 halfSize = u_size / 2. ; \n").append("  float p = 1. - roundRect((v_position.xy + vec2(-halfSize.x,halfSize.y))  * mat2(1., 0., 0., 1.),halfSize, u_radius); \n").append(" gl_FragColor = p*v_color;      \n").append("}\n");
        String fragmentShader = fragmentSource.toString();
        this.setVertexShader(vertextShader);
        this.setFragmentShader(fragmentShader);
    }

    @Override
    public boolean onProgramCreated() {
        this.sizeLocation = this.getUniformLocation("u_size");
        this.radiusLocation = this.getUniformLocation("u_radius");
        return super.onProgramCreated();
    }

    public void setSize(float width, float height) {
        GLES20.glUniform2f(this.sizeLocation, width, height);
    }

    public void setRadius(float radius) {
        GLES20.glUniform1f(this.radiusLocation, radius);
    }
}
