package app.util;

import android.graphics.drawable.Drawable;

/**
 * 图片目标接口，用于接收图片请求结果
 * @param <R> 请求返回结果类型
 */
public interface ImageTarget<R> extends LifecycleListener2 {
    /**
     * 设置占位图
     * @param drawable 占位图Drawable
     */
    void setPlaceholder(Drawable drawable);

    /**
     * 图片加载完成回调
     * @param resource 加载结果
     * @param transition 过渡动画
     */
    void onResourceReady(R resource, Matcher2<? super R> transition);

    /**
     * 获取请求对象
     * @return 当前请求对象
     */
    Request2 getRequest();

    /**
     * 设置请求对象
     * @param request 要设置的请求对象
     */
    void setRequest(Request2 request);

    /**
     * 获取目标尺寸
     * @param cb 尺寸回调
     */
    void getSize(SizeCallback cb);

    /**
     * 移除尺寸回调
     * @param cb 要移除的尺寸回调
     */
    void removeSizeCallback(SizeCallback cb);

    /**
     * 设置加载中的占位图
     * @param drawable 加载中的占位图
     */
    void setLoadingDrawable(Drawable drawable);

    /**
     * 设置错误时的占位图
     * @param drawable 错误占位图
     */
    void setErrorDrawable(Drawable drawable);
}
