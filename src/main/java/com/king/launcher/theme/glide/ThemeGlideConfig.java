package com.king.launcher.theme.glide;

import app.util.DecodeFormat;
import app.util.DiskCacheFactory;
import app.util.MemoryCacheFactory;
import app.util.ConfigBuilder;
import app.util.BaseAction;

import android.content.Context;

/**
 * 主题 Glide 配置
 */

public class ThemeGlideConfig extends BaseAction {

    // 缓存大小：最大内存的 1/32
    int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 32;


    @Override
    public void applyOptions(Context context, ConfigBuilder configBuilder) {
        configBuilder.setMemoryCache(new MemoryCacheFactory(memoryCacheSize));
        configBuilder.setDiskCache(new DiskCacheFactory(memoryCacheSize));
        configBuilder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);//解码模式
    }

    @Override
    public boolean isAllowed() {
        return false;
    }
}
