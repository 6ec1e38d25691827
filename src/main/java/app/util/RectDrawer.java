package app.util;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws flat debug overlays straight to the screen (pixel coordinates, y down). */
public class RectDrawer {
    private static final String VERTEX = "attribute vec2 aPos;attribute vec2 aUv;varying vec2 vUv;"
            + "void main(){vUv=aUv;gl_Position=vec4(aPos,0.0,1.0);}";
    private static final String FRAGMENT = "precision mediump float;varying vec2 vUv;uniform sampler2D uTex;"
            + "uniform vec4 uColor;uniform float uUseTex;"
            + "void main(){gl_FragColor=mix(uColor,texture2D(uTex,vUv),uUseTex);}";
    private static ShaderProgram shader;
    private static final FloatBuffer quad = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public static void drawRect(int color, int left, int top, int right, int bottom) {
        draw(0, color, left, top, right, bottom);
    }

    /** Draws texture textureId over the rect (color is used when textureId is 0). */
    static void draw(int textureId, int color, int left, int top, int right, int bottom) {
        if (shader == null) {
            shader = new ShaderProgram(VERTEX, FRAGMENT);
        }
        shader.bind();
        int program = shader.id;
        float l = left * 2f / Dimens.screenWidth - 1, r = right * 2f / Dimens.screenWidth - 1;
        float t = 1 - top * 2f / Dimens.screenHeight, b = 1 - bottom * 2f / Dimens.screenHeight;
        quad.clear();
        quad.put(new float[]{l, t, 0, 1, l, b, 0, 0, r, t, 1, 1, r, b, 1, 0}).position(0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int uv = GLES20.glGetAttribLocation(program, "aUv");
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(uv, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(uv);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uColor"), ((color >> 16) & 0xff) / 255f,
                ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, (color >>> 24) / 255f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uUseTex"), textureId != 0 ? 1f : 0f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(uv);
    }
}
