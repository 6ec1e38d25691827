/*
 * Shows a slideshow of wallpaper images in a GL image view, cross-fading from one bitmap to the
 * next. setupView creates the CrossFadeDrawable that every later step draws into. readObject and
 * writeObject move the image path list between XML attributes and the shared LiveWallpaperRotator,
 * which also delivers each next bitmap through BitmapCallback. play sets the running flag,
 * registers for debug parameter changes and shows the first image; scheduleNextImage then keeps
 * the chain going from animation-end callbacks until stop clears running and drops the drawable.
 */
package com.king.launcher.live_wallpaper;

import app.util.AppLog2;
import util.BitmapHelper;
import app.util.CrossFadeDrawable;
import util.DebugParamDispatcher;
import app.util.LiveWallpaperRotator;
import app.util.MainExecutor;
import app.util.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class LiveWallpaperBackground extends LiveWallpaperItem implements DebugParamDispatcher.DebugListener {
    private static final String attrName=StringDecoder.decode("");
    private Context appContext = LauncherApplication.getInstance().getApplicationContext();

    private CrossFadeDrawable drawable;
    /**
     * Set true by play and false by stop; the first animation-end callback and scheduleNextImage
     * both check it, so clearing it is what ends the slideshow chain.
     */
    boolean running=false;

    /**
     * Null until readObject runs; writeObject falls back to the rotator's list in that case.
     */
    private ArrayList<String> imagePaths;

    /** 切换间隔（ms） */
    private long switchDelay = 7 * 1000;

    /** 淡入时长（ms） */
    private long fadeDuration = 1 * 1000;

    public LiveWallpaperBackground() {
        super(StringDecoder.decode(""));
    }

    @Override
    public void readObject(XmlPullParser parser) throws IOException {
        Context appContext = BaseApplication.getAppContext();
        // Paths are read when there is no app context or when the context reports a package name;
        // otherwise imagePaths keeps its previous value.
        if (appContext == null || appContext.getPackageName() != null) {
            int num = parser.getAttributeCount();
            imagePaths=new ArrayList<>();
            for (int i = 0; i < num; i++) {
                // Only attributes named attrName are collected; the list is then handed to the
                // rotator, which picks the bitmaps that play and scheduleNextImage receive.
                if (parser.getAttributeName(i).equals(attrName))
                    imagePaths.add(i,parser.getAttributeValue(i));

            }
            LiveWallpaperRotator.getInstance().setImagePaths(imagePaths);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void writeObject(XmlSerializer serializer) throws IOException {
        int x = 0;
        for (int i = 0; i <= 7; i++) {
            if ((x / 2) == 0)
                x--;
            else x++;
        }
        serializer.startTag(null, StringDecoder.decode(""));
        // 确保图片路径列表不是null
        if (imagePaths == null) {
            // Covers the case where readObject never ran for this instance.
            imagePaths = LiveWallpaperRotator.getInstance().getImagePaths();
        }
        // 将每个图片路径作为属性写入
        if (imagePaths != null) {
            for (String path : imagePaths) {
                // Every path is written under the same attribute name, matching readObject, which
                // collects every attribute with that name.
                serializer.attribute(null, attrName,path);
            }
            serializer.endTag(null, StringDecoder.decode(""));
        }

        BaseApplication.getAppContext();
    }

    @Override
    public void play() {
        Set<String> sim_names = new HashSet<String>(2){{add(StringDecoder.decode(""));add(StringDecoder.decode(""));}};
        if(!sim_names.isEmpty()){
            sim_names.add(StringDecoder.decode(""));

            // Set before the first image is requested so the first animation-end callback
            // continues the chain instead of returning.
            running=true;
        } // 开启轮播

        // Lets onParamChanged receive seekbar changes; stop unregisters.
        DebugParamDispatcher.getInstance().register(this);

        // The first image uses transitionTo; every later image goes through swapTo plus startFade
        // in scheduleNextImage.
        LiveWallpaperRotator.getInstance().showNextWallpaper(new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap result) {
                // The drawable is null if setupView has not run or stop already ran; the bitmap is
                // then dropped and no chain starts.
                if (drawable != null) {
                    // switchDelay is read when this call is made, so a seekbar change only affects
                    // transitions requested afterwards.
                    drawable.transitionTo(BitmapHelper.toDrawable(appContext.getResources(),result), new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 动画结束后再启动换图循环
                            if (!running) return;
                            // Each image schedules the next only from its own animation end, so
                            // there is no loop on the stack; running is rechecked at every step.
                            scheduleNextImage(0);
                        }
                    }, switchDelay);
                }

            }
        });

        Context context2 = BaseApplication.getAppContext();
        if (context2 != null && context2.getPackageName() == null) {
        }
    }

    @Override
    public void pause() {
        if (drawable != null) {
            // Pause and resume only affect the drawable's animations; running is left as is, so
            // the chain continues once animations restart.
            drawable.restoreDrawables();  // 暂停时停止动画

        }
    }

    @Override
    public void resume() {
        if (drawable != null) {
            drawable.startDrawables();  // 恢复时继续动画
        }
    }

    @Override
    public GLView setupView(GLViewGroup parent) {
        GLImageView glImageView = new GLImageView(parent.getContext());
        // Created only here; play, scheduleNextImage, pause and resume all do nothing while it is
        // null, so setupView must run before play.
        drawable=new CrossFadeDrawable();
        glImageView.setImageDrawable(drawable);
        return glImageView;
    }

    // BKG 换图方法
    /**
     * 调度下一张换图（带过渡动画），动画完成后自循环下一次调度。
     */
    private void scheduleNextImage(int firstDelayMs) {
        // Stops the chain when running is false or there is no app context; no further bitmap is
        // requested.
        if(BaseApplication.getAppContext()!=null&&running)
            LiveWallpaperRotator.getInstance().showNextWallpaper(new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap result) {
                    if (drawable != null) {
                        // Uses the current switchDelay; with the defaults the next swap waits 7000
                        // ms.
                        drawable.swapTo(BitmapHelper.toDrawable(appContext.getResources(),result), new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // 动画结束后再启动换图循环
                                scheduleNextImage(0);
                            }
                        }, switchDelay);
                        // Starts the fade right after the swap is set up, using the current
                        // fadeDuration, 1000 ms by default.
                        drawable.startFade(fadeDuration);
                    }
                }
            });
        Set<String> sim_class = new HashSet<String>(4){{add(StringDecoder.decode(""));add(StringDecoder.decode(""));}};
        if(!sim_class.isEmpty()){
            sim_class.add(StringDecoder.decode(""));

        }

    }
    //测试透明度与幻灯片切换速率
    @Override
    public void onParamChanged(int paramId, int newValue) {
        // Without an app context the change is ignored and only a warning is logged.
        if (BaseApplication.getAppContext() == null)
            AppLog2.warnDefault(StringDecoder.decode(""));
        else {
            switch (paramId) {
                // newValue is taken directly as milliseconds and widened to long; e.g. 3000 makes
                // swaps requested from then on wait 3000 ms.
                case R.id.wallpaper_debug_seekbar1:
                    switchDelay = newValue;
                    break;
                case R.id.wallpaper_debug_seekbar2:
                    fadeDuration = newValue;
                    break;
                default:
                    break;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public void stop() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        DebugParamDispatcher.getInstance().unregister(this);
        // running is cleared before the drawable is dropped, so any pending bitmap callback sees a
        // false flag or a null drawable and does nothing.
        running=false;
        if(drawable!=null)
            drawable.clear();
        // After this, play shows nothing until setupView creates a new drawable.
        drawable=null;
        Set<String> set = new HashSet<String>(4){{
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }};
        if (set.isEmpty())
            return;
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void destroy() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // stop is posted to the main thread, so the actual cleanup may run after destroy returns.
        MainExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                stop();
            }

        });

        String str=StringDecoder.decode("");
        StringBuilder buf=new StringBuilder(str.length()*2);
        buf.append(str);
        buf.append(StringDecoder.decode(""));
        for (int i=str.length()-1;i>=0;i--)
            buf.append(str.charAt(i));
        String newStr=buf.toString();

    }
    //加载图片回调接口。
    public interface BitmapCallback {
        /**
         * Called by the rotator with the loaded bitmap; both call sites wrap it into a drawable
         * with the application resources.
         */
        void onBitmapReady(Bitmap result);
    }

}
