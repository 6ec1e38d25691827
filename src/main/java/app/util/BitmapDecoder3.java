package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sys.gl.view.GLView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 位图解码器基类
 */
public abstract class BitmapDecoder3 {

    //region public methods

    /**
     * 获取画布渲染的宽
     *
     * @param cachedView 已缓存的视图
     * @return 画布渲染的宽
     */
    public int getRenderWidth(GLView cachedView) {
        int width = 0;
        if (cachedView != null) {
            width = cachedView.getWidth();
        }
        return width;
    }

    /**
     * 获取裁剪区域
     *
     * @param oldSnapshot 要裁剪的位图快照
     * @return 裁剪区域
     */
    public Rect getCropRect(Bitmap oldSnapshot) {
        return null;
    }

    /**
     * 默认实现不创建任务
     *
     * @return null
     */
    public Runnable createTask(boolean computeSize, int totalPixels) {
        Runnable task = null;
        return task;
    }

    /**
     * 解码输入流的数据，默认实现为空
     *
     * @param context 上下文
     * @param stream  输入流
     * @throws IOException IO异常
     */
    public void decode(
            Context context,
            boolean isVideo,
            InputStream stream,
            int filePathIndex,
            int totalPixels,
            boolean computeSize,
            boolean mHasDecodeFailed)
            throws IOException {
    }

    /**
     * 编码输入的位图对象，默认实现返回false
     *
     * @param context 上下文
     * @return 成功则返回true；失败则返回false
     */
    public boolean encode(
            Context context,
            Bitmap oldSnapshot,
            boolean isVideo,
            boolean ret,
            boolean success) {
        return false;
    }

    //endregion

}
