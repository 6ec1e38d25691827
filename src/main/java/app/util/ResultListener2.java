package app.util;

import java.util.List;

/**
 * 操作结果的回调
 */
public interface ResultListener2<T> {

    /**
     * 带列表的结果
     * @param success 操作是否成功
     * @param tasks 结果列表
     */
    void onResult(boolean success, List<T> tasks);

    /**
     * 操作失败时调用
     * @param code 错误代码
     */
    void onFailure(int code);
}
