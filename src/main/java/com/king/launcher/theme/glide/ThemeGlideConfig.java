/*
 * Configures Glide for the app: an in-memory LRU cache and a disk cache in the app's internal
 * cache directory, both sized in bytes from memoryCacheSize, and RGB_565 as the preferred default
 * decode format.
 */
package com.king.launcher.theme.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 主题 Glide 配置
 */

public class ThemeGlideConfig extends AppGlideModule {

    // 缓存大小：最大内存的 1/32
    int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 32;


    @Override
    public void applyOptions(Context context, GlideBuilder configBuilder) {
        // The size is in bytes. For example, a max heap of 256 MB gives an 8 MB memory cache.
        configBuilder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // The same byte count caps the disk cache.
        configBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, memoryCacheSize));
        // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
        configBuilder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));//解码模式
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for further modules.
        return false;
    }
}
