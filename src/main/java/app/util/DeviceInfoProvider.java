/*
 * Supplies device and app facts as strings through the SplashTextProvider getters; for example
 * getSplashTitle returns the Android release and getSkipLabel the device model. Each getter reads
 * its value fresh on every call from the stored context, Build or a helper class, and nothing is
 * cached.
 */
package app.util;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息提供者类
 * 实现 SplashTextProvider 接口，提供设备和应用相关的各种文本信息
 */
public class DeviceInfoProvider implements SplashTextProvider {

    /**
     * getStartLabel calls methods on it directly, so that getter fails if the context is null.
     */
    private Context context;

    /**
     * 构造函数
     * @param context 上下文对象
     */
    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getBrandText() {
        return StringLookup.decode("");
    }

    /**
     * 获取客户端 ID
     * @return 客户端唯一标识
     */
    @Override
    public String getExitLabel() {
        return ClientIdProvider.getClientId();
    }

    /**
     * 获取运营商信息
     * @return SIM卡运营商名称，为空时返回空字符串
     */
    @Override
    public String getPrivacyUrlText() {
        String simOperator = DeviceInfoUtil.getSimOperator(context);
        // Maps a null operator name to an empty string so this getter never returns null.
        return simOperator == null ? "" : simOperator;
    }

    @Override
    public String getTermUrlText() {
        return DeviceChecker2.describe(true);
    }

    /**
     * 大屏设备返回 1，否则返回 2
     */
    @Override
    public String getAgreeLabel() {
        // 判断是否为大屏设备，返回对应的标识
        return "" + (SmartDialog2.isLargeScreen(context) ? 1 : 2);
    }

    /**
     * 获取 Android 系统版本号
     * @return Android 版本号
     */
    @Override
    public String getSplashTitle() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getFooterText() {
        return DeviceInfo3.getDeviceModel(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * 获取设备型号
     * @return 设备型号
     */
    @Override
    public String getSkipLabel() {
        return Build.MODEL;
    }

    /**
     * 获取应用版本号
     * @return 应用版本号
     */
    @Override
    public String getStartLabel() {
        // Returns the version code of the app's own package, turned into text by concatenation
        // with a string.
        return "" + PackageUtils.getPackageVersionCode(context, context.getPackageName());
    }

    /**
     * 获取网络类型信息
     * @return 当前网络类型
     */
    @Override
    public String getPrivacyLabel() {
        return NetworkUtils2.getNetworkType();
    }
}
