/*
 * Adapts a JSON result callback that carries a (url, bitmap) pair into a single-method
 * BitmapCallback listener. onSuccess passes the bitmap on only when the pair, its url text, the
 * bitmap and the listener are all present, and sends a null pair through onError. onError always
 * hands the listener null, so a listener sees a bitmap, null, or nothing at all.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获得APP的Icon，和对APP Icon返回的Bitmap的监听
 */
public class BitmapLoadAdapter implements JsonCallback.ResultCallback2<Pair<String, Bitmap>> {

    /**
     * 获得APP Icon对图标监听的接口类
     */
    public interface BitmapCallback {
        
        /**
         * 获得APP Icon对图标返回的数据，返回后执行的方法
         * @param result APP Icon的Bitmap文件
         */
        void onBitmap(Bitmap result);
    }

    /**
     * Set once by the constructor and may be null, in which case neither callback delivers
     * anything.
     */
    private BitmapCallback callback;

    /**
     * 对BitmapCallback的构造器
     * @param host 调用APP Icon的Bitmap文件监听器的调用者(BitmapCallback)
     */
    public BitmapLoadAdapter(BitmapCallback host) {
        callback = host;
    }

    /**
     * 获得APP Icon对图标返回的bitmap文件执行操作的方法
     * @param data 获得APP Icon对图标返回的bitmap文件
     * @param result 缓存的APP Icon的bitmap文件
     */
    @Override
    public void onSuccess(JSONObject data, Pair<String, Bitmap> result) {
        // If the logging step below throws, break handle skips delivery, so the listener is not
        // called, but the context check after the block still runs.
        handle: {
            try {
                ArrayList<String> log = new ArrayList<String>(2);
                log.add(StringLookup.decode(""));log.add(StringLookup.decode(""));log.add(StringLookup.decode(""));int i = log.size(); if (i == 0){break handle;} String message; for (int j = 0; j < i; j++){message = ("" + log.get(j));AppLog2.infoDefault(message);}
            }catch (Exception e){e.printStackTrace();break handle;}

            if (result == null) {
                // A missing pair counts as error code 0, so the listener receives null.
                onError(data, 0, null);
            } else {
                String url = result.first;
                Bitmap bitmap = result.second;
                // An empty url or a null bitmap delivers nothing, unlike the null-pair case, which
                // delivers null.
                if (!TextUtils.isEmpty(url) && bitmap != null && callback != null) {
                    callback.onBitmap(bitmap);
                }
            }
        }
        if(BaseApplication.getAppContext() == null){ AppLog2.warnDefault(StringLookup.decode(""));}
    }

    /**
     * 获得APP Icon对图标监听发生错误时，需要执行的操作
     * @param data APP Icon对图标监听的结果
     * @param error 错误的代码
     * @param result 缓存的APP Icon的Bitmap文件
     */
    @Override
    public void onError(JSONObject data, int error, Pair<String, Bitmap> result) {
        // data, error and result are all ignored, and the listener is only told that no bitmap is
        // available.
        if (callback != null) {
            callback.onBitmap(null);
        }
    }
}
