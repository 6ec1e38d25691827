/*
 * Keeps a GL texture in step with an icon bitmap that IconLabelRenderer draws from the source
 * RenderItem. Each onRelease call uploads a first bitmap while the texture id is 0, re-renders
 * only after registerTexture sets the dirty flag, and does nothing without an app context.
 */
package app.util;

import android.graphics.Bitmap;

import com.sys.launcher.app.BaseApplication;

/**
 * 位图更新任务
 */

public class BitmapUpdateTask extends CachedTexture {
    private RenderItem source;
    private boolean dirty = false;


    public BitmapUpdateTask() {
        super(0);
    }

    public void setSource(RenderItem data){
        source = data;
    }

    public void registerTexture() {
        dirty = true;
    }

    @Override
    public boolean hasCount() {
        return texture.getId()!=0;
    }

    @Override
    public void onRelease() {
        if(BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }else if(texture.getId()==0){
            Bitmap renderBitmap = IconLabelRenderer.renderIcon(source);
            onBitmapLoaded(renderBitmap);
            TextureHelper.updateTexture(texture, renderBitmap, false);
        }else if(dirty){
            Bitmap renderBitmap = IconLabelRenderer.renderIcon(source);
            TextureHelper.updateTexture(texture, renderBitmap, false);
            dirty = false;
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }
}
