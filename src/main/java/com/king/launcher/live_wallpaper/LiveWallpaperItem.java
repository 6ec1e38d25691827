/*
 * Base type for live wallpaper parts: each subclass carries a type string, saves and restores
 * itself as XML, builds its GL view from a parent group and reacts to play, pause, resume, stop
 * and destroy. It also offers a reflective helper that calls one of its public methods by name on
 * a given object.
 */
package com.king.launcher.live_wallpaper;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;

import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 所有功能类的基类
 * */
public abstract class LiveWallpaperItem {
    public static final String ITEM_NODE_IMAGE = StringDecoder.decode("");
    public static final String ITEM_NODE_EFFECT = StringDecoder.decode("");
    public static final String ITEM_NODE_STICKERS = StringDecoder.decode("");
    protected String mType;
    /**
     * Static, so it is shared by every instance; each constructor call increments it, and getId
     * returns the same running count for all of them, e.g. 3 from each of three created items.
     */
    protected static int mId = 0;

    public LiveWallpaperItem(String type) {
        mType = type;
        genId();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getType() {
        return mType;
    }

    public int getId() {
        return mId;
    }

    public void genId() {
        mId++;
    }

    public void invoke(String methodName, Class<?>[] paramType, Object obj, Object... params) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        Method method;
        try {
            // getMethod finds only public methods visible on LiveWallpaperItem, so a name declared
            // only in a subclass ends in NoSuchMethodException.
            method = LiveWallpaperItem.class.getMethod(methodName, paramType);
            // obj is the target and need not be this; each listed exception is printed and
            // swallowed, so the caller gets no sign of failure.
            method.invoke(obj, params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int x= 0;
        for(int i = 0; i <= 10; i++){
            if((x /2 ) == 0)
                x--;
            else x++;;
        }
    }

    public abstract void readObject(XmlPullParser parser) throws IOException;

    public abstract void writeObject(XmlSerializer serializer) throws IOException;

    public abstract void play();

    public abstract GLView setupView(GLViewGroup parent);

    public abstract void stop();

    public abstract void destroy();

    public abstract void resume();

    public abstract void pause();
}
