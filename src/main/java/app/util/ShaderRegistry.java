/*
 * Holds the renderer's shader programs and helper objects in static fields that init fills. Each
 * field is null until init runs, and a second call replaces all of them. The seven ShaderProgram
 * instances are built from inline GLSL pairs that share one vertex transform, MATRIX_MVP times
 * a_position, and differ in how the fragment color is formed. register counts vertex buffers
 * handed to GcMetrics, getSummary reports that count, and release passes a flush to GcMetrics.
 */
package app.util;

public class ShaderRegistry {

    public static RoundRectShader stateSource;
    public static CircleProgram renderManager;
    public static FillShader textureSource;
    public static LerpShaderProgram sceneHolder;
    public static TextureOffsetProgram pointSource;
    public static SceneHolder gameStateHolder;
    public static SpriteManager shaderManager;

    public static ShaderProgram textureProgram;
    public static ShaderProgram alphaColorProgram;
    public static ShaderProgram colorProgram;
    public static ShaderProgram colorTextureProgram;
    public static ShaderProgram alphaTextureProgram;
    public static ShaderProgram texturedProgram;
    public static ShaderProgram vertexColorProgram;

    /**
     * Must run before any of these fields is read.
     */
    public static void init() {
        stateSource = new RoundRectShader();
        renderManager = new CircleProgram();
        textureSource = new FillShader();
        sceneHolder = new LerpShaderProgram();
        pointSource = new TextureOffsetProgram();
        gameStateHolder = new SceneHolder();
        shaderManager = new SpriteManager();

        // Plain textured draw: the fragment is the sampled texel, with a_texCoord passed through
        // as v_texCoord.
        textureProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform sampler2D sTexture;      \n" +
                "void main() {      \n" +
                " gl_FragColor = texture2D(sTexture, v_texCoord);" +
                "      \n}");

        // Multiplies all four channels of the texel by u_alpha, so a u_alpha of 0.5 halves color
        // and alpha alike.
        alphaColorProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform sampler2D sTexture;      \n" +
                "uniform float u_alpha;      \n" +
                "void main() {      \n" +
                " gl_FragColor = u_alpha*texture2D(sTexture, v_texCoord);" +
                "      \n}");
        // No texture: every fragment takes the uniform u_color.
        colorProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec4 a_position;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                "}", "precision mediump float;      \n" +
                "uniform vec4 u_color;      \n" +
                "void main() {      \n" +
                " gl_FragColor = u_color;" +
                "      \n}");
        // Tints the texel by u_color channel by channel; a u_color of (1,1,1,1) leaves it
        // unchanged.
        colorTextureProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform sampler2D sTexture;      \n" +
                "uniform vec4 u_color;      \n" +
                "void main() {      \n" +
                " gl_FragColor = u_color*texture2D(sTexture, v_texCoord).rgba;" +
                "      \n}");
        // Uses only the texel's alpha to scale u_color, so a texel with alpha 0.25 yields u_color
        // times 0.25 whatever its own color.
        alphaTextureProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform sampler2D sTexture;      \n" +
                "uniform vec4 u_color;      \n" +
                "void main() {      \n" +
                " gl_FragColor = u_color*texture2D(sTexture, v_texCoord).a;" +
                "      \n}");
        // Scales per-vertex a_color by u_alpha in the vertex stage, interpolates it and multiplies
        // it with the texel.
        texturedProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec2 a_texCoord;      \n" +
                "attribute vec4 a_position;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform float u_alpha;      \n" +
                "attribute vec4 a_color;      \n" +
                "varying vec4 v_color;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_color = a_color*u_alpha;      \n" +
                " v_texCoord = a_texCoord;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec2 v_texCoord;      \n" +
                "uniform sampler2D sTexture;      \n" +
                "varying vec4 v_color;      \n" +
                "void main() {      \n" +
                " gl_FragColor = v_color*texture2D(sTexture, v_texCoord).rgba;" +
                "      \n}");

        // The same per-vertex color path as texturedProgram, but with no texture: the interpolated
        // color is the fragment.
        vertexColorProgram = new ShaderProgram("uniform mat4 MATRIX_MVP;      \n" +
                "attribute vec4 a_position;      \n" +
                "uniform float u_alpha;      \n" +
                "attribute vec4 a_color;      \n" +
                "varying vec4 v_color;      \n" +
                "void main() {      \n" +
                "gl_Position = MATRIX_MVP * a_position;      \n" +
                " v_color = a_color*u_alpha;      \n" +
                "}", "precision mediump float;      \n" +
                "varying vec4 v_color;      \n" +
                "void main() {      \n" +
                " gl_FragColor = v_color;      \n}");

    }


    /**
     * Counts each register call since class load; release does not reset it.
     */
    private static int registered;

    /** A vertex buffer of the scene: its GL ids are reset when the context goes. */
    public static void register(VertexBuffer2 buffer) {
        GcMetrics.register(buffer);
        registered++;
    }

    /** The GL context is gone: programs and buffers make their ids again on next use. */
    public static void release() {
        GcMetrics.flushPending();
    }

    /**
     * After three register calls this yields "--shaders--\n  vertex buffers:3\n".
     */
    public static String getSummary() {
        return "--shaders--\n  vertex buffers:" + registered + "\n";
    }
}
