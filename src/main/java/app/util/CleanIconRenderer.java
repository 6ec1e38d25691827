/*
 * Draws an animated cleaning icon with OpenGL ES 2.0 as three textured passes over one centered
 * quad: a four-fold line image, a text image showing getCount(), then the icon image turned a
 * further 10 degrees each frame. The constructor fills direct buffers, loads the shader program
 * and builds the textures. draw then pulses the scale, adds random jitter at full size or while
 * fading, and redraws the count texture only when the count has changed. Additive blending sums
 * the layers' colors.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextPaint;
import android.util.TypedValue;

import com.example.administrator.thereallockernd.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CleanIconRenderer extends GlRenderer {
    // 用于在vertexAttribPointer()方法中传递数据的FloatBuffer
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    // 图像上顶点坐标的个数
    static final int VERTEX_COUNT;
    // 代表顶点坐标的数组
    static final float[] QUAD_VECTORES = new float[] {
            -0.27833334f , 0.27833334f , 0 ,
            0.27833334f , 0.27833334f , 0 ,
            0.27833334f , -0.27833334f , 0 ,
            -0.27833334f , -0.27833334f , 0
    };
    // 代表纹理坐标的数组
    static final float[] TEX_COORDS = new float[] { 0 , 0 , 1 , 0 , 1 , 1 , 0 , 1 };

    private static final String vertexShaderSource =StringDecoder.decode("");
    private static final String fragmentShaderSource=StringDecoder.decode("");

    /**
     * -1 is not a count, so the first updateCountTexture call builds the text texture unless
     * getCount() itself returns -1.
     */
    private int lastCount = -1;
    private final ShaderProgram2 program = new ShaderProgram2();
    private float rotationAngle;
    private float scale = 1.0f;
    /**
     * Drops by 0.01 on each fading frame and shrinks the jitter gap with it.
     */
    private float scaleStep = 1.0f;
    private boolean jitterEnabled = true;

    private final TextPaint textPaint;

    protected CleanIconRenderer(GlContext glContext) {
        super(glContext);

        // 创建顶点坐标数据缓冲
        // vertices.length*4是因为一个float四个字节
        ByteBuffer vbb = ByteBuffer.allocateDirect(QUAD_VECTORES.length * 4);
        vbb.order(ByteOrder.nativeOrder());// 设置字节顺序
        vertexBuffer = vbb.asFloatBuffer();// 转换为Float型缓冲
        vertexBuffer.put(QUAD_VECTORES);// 向缓冲区中放入顶点坐标数据
        vertexBuffer.position(0);// 设置缓冲区起始位置

        // 创建纹理坐标数据的缓冲
        ByteBuffer tbb = ByteBuffer.allocateDirect(TEX_COORDS.length * 4);
        tbb.order(ByteOrder.nativeOrder());// 设置字节顺序
        texCoordBuffer = tbb.asFloatBuffer();// 转换为Float型缓冲
        texCoordBuffer.put(TEX_COORDS);// 向缓冲区中放入纹理坐标数据
        texCoordBuffer.position(0);// 设置缓冲区起始位置


        textPaint = new TextPaint();
        textPaint.setTextSize(40);  //字体大小
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE); //白色字体
        textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);

        // A shader load failure is only printed, so the renderer is still built.
        try {
            program.load(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        } catch (Exception e){
            e.printStackTrace();
        }
        initTextures();
    }

    /**
     * Slot 1 holds the line image, slot 2 the icon, and slot 0 the count text, which
     * updateCountTexture creates on its first run.
     */
    private void initTextures() {
        // 分配纹理
        textures = new int[3];
        // 为线条图标生成纹理
        textures[1] = TextureUtils.createTexture(getContext() ,
                loadRotatedBitmap(getContext() ,
                        R.drawable.nc_notification_management_clean_icon_line));
        // 为图标生成纹理
        textures[2] = TextureUtils.createTexture(getContext() ,
                loadRotatedBitmap(getContext() ,
                        R.drawable.nc_notification_management_clean_icon));

        updateCountTexture();
    }

    /**
     * Reads only the resource's width and height without allocating pixels; if decoding fails,
     * outWidth and outHeight stay non-positive, which the caller checks.
     */
    private static BitmapFactory.Options decodeBounds(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds  = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opts);

        return opts;
    }

    private void updateCountTexture() {
        final int count = getCount();
        if (count == lastCount) {
            return;
        }

        Bitmap bitmap = null;
        BitmapFactory.Options opts =
                decodeBounds(getContext(), R.drawable.nc_notification_management_clean_icon_line);
        // The decoded size is treated as dp and converted to pixels, e.g. an outWidth of 100 at
        // density 2.0 gives w = 200.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, opts.outWidth,
                getContext().getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, opts.outHeight,
                getContext().getResources().getDisplayMetrics());
        if (w <= 0 || h <= 0) {
            // Falls back to a 160 dp square when the bounds could not be read.
            w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                    getContext().getResources().getDisplayMetrics());
            h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                    getContext().getResources().getDisplayMetrics());
        }
        // Returns without touching lastCount, so the next frame tries again.
        if (w <= 0 || h <= 0) {
            return;
        }

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        String text = String.format(StringDecoder.decode(""), getCount());
        float mtextWidth = textPaint.measureText(text); // 得到总体长度
        // Centers the text: with bw 200 and a text width of 60, x = 100 - 30 = 70; y is the
        // baseline, half the glyph height below the middle, so the glyphs sit centered vertically.
        float x = (bw / 2.0f) - (mtextWidth / 2);
        float y = (bh / 2.0f) + (textHeight(textPaint, text) / 2.0f);

        canvas.drawText(text, x, y, textPaint);

        if (bitmap != null) {
            // 0 marks a texture not made yet; after that the same texture is updated in place.
            if (textures[0] == 0) {
                textures[0] = TextureUtils.createTexture(getContext(), bitmap);
            } else {
                TextureUtils.updateTexture(textures[0], bitmap);
            }
            bitmap.recycle();
        }

        // Recorded only after the texture is updated, so a skipped rebuild is retried.
        lastCount = count;
    }

    public static int textHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        int h = rect.height();
        return h;
    }

    @Override
    public void draw(float[] mvpMatrix) {
        boolean fadeout = isFadingOut();
        program.use();

        GLES20.glDisable(GLES20.GL_BLEND);

        final float[] mvp1 = new float[16];
        final float[] mvp2 = new float[16];

        Matrix.setIdentityM(mvp1, 0);

        final float stepSize = 0.006f;
        // Grows 0.0075 per frame until it reaches 1.12, about 16 frames from 1.0, and shrinks
        // 0.005 per frame while fading.
        scale += fadeout ? -0.005f : 0.0075f;
        if (scale >= 1.12f || fadeout) {
            // Math.random() is in [0, 1), so each axis moves between 0 and gap, at most 0.006
            // before fading; after ten fading frames scaleStep is 0.9 and the limit is 0.0054.
            float dx = (float) Math.random();
            float dy = (float) Math.random();
            float gap = stepSize;
            if (fadeout) {
                scaleStep -= 0.01f;
                gap *= scaleStep;
            }
            if (jitterEnabled) {
                Matrix.translateM(mvp1, 0, dx * gap, dy * gap, 0);
            }
        }

        if (scale <= 0.95f) {
            scale = 0.95f;
        } else if (scale > 1.12f) {
            scale = 1.12f;
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE, GL_ONE adds each pass's color to what is already drawn, so the text and icon
        // brighten the line layer rather than replace it.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        Matrix.setIdentityM(mvp2, 0);
        // mvp1 becomes translation times scale, so vertices are scaled first, then jittered, then
        // sent through the caller's mvpMatrix in the next multiply.
        Matrix.scaleM(mvp1, 0, scale, scale, 0);
        Matrix.multiplyMM(mvp1, 0, mvp1, 0, mvp2, 0);

        Matrix.multiplyMM(mvp1, 0, mvpMatrix, 0, mvp1, 0);


        updateCountTexture();

        // 将最终变换矩阵传入渲染管线
        int loc = program.getLocation(StringDecoder.decode(""));
        GLES20.glUniformMatrix4fv(loc, 1, false, mvp1, 0);

        // 启用位置属性

        int a_position = program.getLocation(StringDecoder.decode(""));
        GLES20.glEnableVertexAttribArray(a_position);
        // 为顶点坐标指定顶点数据
        GLES20.glVertexAttribPointer(a_position, 3
                , GLES20.GL_FLOAT,
                 false, 0,
                vertexBuffer);

        int a_texCoord = program.getLocation(StringDecoder.decode(""));
        // 启用纹理坐标属性
        GLES20.glEnableVertexAttribArray(a_texCoord);
        // 为顶点纹理坐标指定顶点纹理数据
        GLES20.glVertexAttribPointer(a_texCoord, 2
                , GLES20.GL_FLOAT , false
                , 0 , texCoordBuffer);
        // 设置使用的纹理编号
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定指定编号的纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        // 根据顶点Buffered绘制纹理 (第一次)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN
                , 0 , VERTEX_COUNT);

        // 设置使用的纹理编号
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定指定编号的纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN
                , 0 , VERTEX_COUNT);

        // 对图标纹理进行旋转
        final float[] mvpMatrix2 = new float[16];

        // Ten degrees per frame means one full turn every 36 frames.
        rotationAngle += 10.0f;

        Matrix.setIdentityM(mvpMatrix2, 0);
        Matrix.setRotateM(mvpMatrix2, 0, rotationAngle, 0, 0, 1);
        // The rotation multiplies on the right, so the icon turns about the quad's center before
        // scale, jitter and mvpMatrix apply.
        Matrix.multiplyMM(mvpMatrix2, 0, mvp1, 0, mvpMatrix2, 0);
        // 将最终变换矩阵传入渲染管线
        GLES20.glUniformMatrix4fv(loc, 1, false, mvpMatrix2, 0);
        // 设置使用的纹理编号
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // 绑定图标纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
        // 绘制图标纹理
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN
                , 0 , VERTEX_COUNT);


        // 禁用顶点、纹理坐标数据
        GLES20.glDisableVertexAttribArray(a_position);
        GLES20.glDisableVertexAttribArray(a_texCoord);

        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Builds a square of side twice the image width and draws the image four times, turned 0, 90,
     * 180 and 270 degrees about the square's center (bw, bw), so each quarter holds one copy; a
     * 100 px wide image yields a 200 by 200 bitmap. inScaled false keeps the raw resource pixels.
     * Any failure, including a resource that does not decode, returns null.
     */
    private static Bitmap loadRotatedBitmap(Context context, int resId) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            int bw = bitmap.getWidth();

            Bitmap bmpRet = Bitmap.createBitmap(bw * 2, bw * 2, bitmap.getConfig());

            Canvas canvas = new Canvas(bmpRet);

            canvas.drawBitmap(bitmap, new android.graphics.Matrix(), null);

            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setRotate(90, bw, bw);
            Paint p = new Paint();
            p.setAntiAlias(true);
            canvas.drawBitmap(bitmap, matrix, p);

            matrix = new android.graphics.Matrix();
            matrix.setRotate(180, bw, bw);
            p = new Paint();
            p.setAntiAlias(true);
            canvas.drawBitmap(bitmap, matrix, p);

            matrix = new android.graphics.Matrix();
            matrix.setRotate(270, bw, bw);
            p = new Paint();
            p.setAntiAlias(true);
            canvas.drawBitmap(bitmap, matrix, p);

            bitmap.recycle();
            bitmap = bmpRet;
        } catch (Throwable t) {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    static {
        // Runs after QUAD_VECTORES is set, as static initializers run in textual order.
        VERTEX_COUNT = QUAD_VECTORES.length / 3;
    }
}
