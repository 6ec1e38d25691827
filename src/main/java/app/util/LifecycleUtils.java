package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 生命周期工具类
 * 用于检查 Activity/Fragment 是否安全可用，避免空指针和状态异常
 */
public class LifecycleUtils {
    
    /**
     * 检查 Activity 是否处于可用状态
     * 
     * @param activity 要检查的 Activity
     * @return true 表示 Activity 为空、已销毁或正在结束，false 表示可用
     */
    public static boolean isActivityDead(Activity activity) {
        return activity == null 
                || activity.isFinishing() 
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 检查 AndroidX Fragment 是否可用
     * 确保 Fragment 未分离且关联 Activity 存在
     * 
     * @param fragment 要检查的 Fragment
     * @return true 表示 Fragment 可用，false 表示不可用
     */
    public static boolean isFragmentReady(Fragment fragment) {
        return fragment != null 
                && !fragment.isDetached() 
                && fragment.getActivity() != null;
    }

    /**
     * 检查旧版 Fragment 是否可用
     * 
     * @param fragment 要检查的 Fragment
     * @return true 表示 Fragment 可用，false 表示不可用
     */
    public static boolean isFragmentReady(android.app.Fragment fragment) {
        return fragment != null 
                && !fragment.isDetached() 
                && fragment.getActivity() != null;
    }

    /**
     * 检查 Context 是否可用
     * 如果是 Activity，会额外检查其生命周期状态
     * 
     * @param context 要检查的 Context
     * @return true 表示 Context 可用，false 表示不可用
     */
    public static boolean isContextReady(Context context) {
        boolean isReady = true;

        if (context == null) {
            isReady = false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            isReady = !isActivityDead(activity);
        }

        // 逐条记录列表中的字符串
        try {
            List<String> placeholders = new ArrayList<>(1);
            placeholders.add(StringDecoder.decode(""));
            placeholders.add(StringDecoder.decode(""));
            placeholders.add(StringDecoder.decode(""));

            int size = placeholders.size();
            if (size == 0) {
                return false;
            }

            for (int i = 0; i < size; i++) {
                String placeholder = placeholders.get(i);
                String message = "" + placeholder;
                AppLog2.infoDefault(message);
            }

            return isReady;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
