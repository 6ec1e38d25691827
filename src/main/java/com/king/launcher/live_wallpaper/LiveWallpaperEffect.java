/*
 * Keeps a list of particle effect settings (name, level, interval) read from XML attributes and
 * shows one ParticleEffectView per setting inside a GLFrameLayout. setupView records the parent
 * and builds the container; rebuildViews recreates all children from effectItems, so a change to
 * the list shows only after a rebuild. Debug seekbars edit level or interval for items with a
 * matching name, then rebuild and re-attach the container. pause and resume are passed to each
 * child view, and destroy releases the children on the main thread.
 */
package com.king.launcher.live_wallpaper;

import app.util.AppLog2;
import util.DebugParamDispatcher;
import app.util.MainExecutor;
import util.ParticleEffectView;
import app.util.StringDecoder;

import android.content.Context;
import android.util.Log;

import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class LiveWallpaperEffect extends LiveWallpaperItem implements DebugParamDispatcher.DebugListener{
    private static final String attrName=StringDecoder.decode("");
    private static final String attrLevel=StringDecoder.decode("");
    private static final String attrInterval=StringDecoder.decode("");
    /**
     * Used to create the container; the particle views themselves get the parent's context.
     */
    private Context appContext = LauncherApplication.getInstance().getApplicationContext();
    private ArrayList<EffectItem> effectItems;
    private GLFrameLayout container;
    private int frameIndex=0;
    /**
     * Set in setupView; rebuildViews, onParamChanged and destroy rely on it, so setupView must run
     * first.
     */
    private GLViewGroup parentGroup;
    /**
     * Each field is passed unchanged to ParticleEffectView, with name as its effect name.
     */
    public class EffectItem{
        public String name;
        public int level;
        public long interval;
        public EffectItem(String name, int level, long interval) {
            this.name = name;
            this.level = level;
            this.interval = interval;
        }
    }
    public LiveWallpaperEffect() {
        super(StringDecoder.decode(""));
        // Starts empty so writeObject and rebuildViews work even if readObject never runs.
        effectItems = new ArrayList<EffectItem>();
    }

    @Override
    public void readObject(XmlPullParser parser) throws IOException {

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null){
            AppLog2.infoDefault(appContext.getPackageName());
        }

        String imagePath=null;
        int level=0;
        long interval=0;

        // readObject appends to effectItems without clearing it, so reading twice doubles the
        // items.
        int num = parser.getAttributeCount();
        for (int i=0; i< num;i++){
            String name=parser.getAttributeName(i);
            if (name.equals(attrName)){
                imagePath=parser.getAttributeValue(i);
            }else if (name.equals(attrLevel)){
                level=Integer.parseInt(parser.getAttributeValue(i));
            }else if (name.equals(attrInterval)){
                // Parsed as int, then widened to long; a non-numeric value makes parseInt throw
                // NumberFormatException out of readObject.
                interval=Integer.parseInt(parser.getAttributeValue(i));
            }
            //找到之后重置为原状
            if (imagePath!=null && level>0 && interval>0){
                effectItems.add(new EffectItem(imagePath,level,interval));
                imagePath=null;
                interval=0;
                level=0;
            }
        }

        try {
            ArrayList<String> sim = new ArrayList<String>(6);
            sim.add(StringDecoder.decode(""));
            sim.add(StringDecoder.decode(""));
            sim.add(StringDecoder.decode(""));
            if(sim.isEmpty()) return;
            for(String name: sim)
                AppLog2.infoDefault(""+name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeObject(XmlSerializer serializer) throws IOException {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        serializer.startTag(null, StringDecoder.decode(""));
        // Each item writes name, level, interval in that order, the order readObject's grouping
        // expects.
        for (EffectItem item : this.effectItems) {
            serializer.attribute(null, attrName, item.name);
            serializer.attribute(null, attrLevel, Integer.toString(item.level));
            // interval is narrowed to int here, matching the int parse on read.
            serializer.attribute(null, attrInterval, Integer.toString((int)item.interval));
        }
        serializer.endTag(null, StringDecoder.decode(""));

        BaseApplication.getAppContext();
    }

    @Override
    public void play() {
        // Only registers for debug changes; the views are built in setupView.
        DebugParamDispatcher.getInstance().register(this);
    }

    private void rebuildViews(){
        // Cleared first so a rebuild replaces the children instead of adding to them.
        container.removeAllViews();
        for(EffectItem item : effectItems){
            ParticleEffectView mParticleEffectView = new ParticleEffectView(parentGroup.getContext(),item.name,item.level,item.interval);
            container.addView(mParticleEffectView);
        }
    }

    @Override
    public GLView setupView(GLViewGroup parent) {
        this.parentGroup=parent;
        container=new GLFrameLayout(appContext);
        rebuildViews();
        return container;
    }


    @Override
    public void onParamChanged(int paramId, int newValue) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")+System.currentTimeMillis());
        switch (paramId){
            case R.id.wallpaper_debug_seekbar3:
                Log.d(StringDecoder.decode(""),newValue+"");
                // Children are removed, matching items updated, and the container detached,
                // rebuilt and re-added so the new value reaches fresh views.
                container.removeAllViews();

                //修改effect对象的level参数
                for (EffectItem item:effectItems) {
                    //根据name找到对应的item
                    if(item.name.equals(StringDecoder.decode(""))){
                        // Every item whose name matches is updated, not just the first.
                        item.level = newValue;
                    }
                }
                parentGroup.removeView(container);
                rebuildViews();
                parentGroup.addView(container);
                break;
            // seekbar4 and seekbar5 both set interval, each for items with the name it compares
            // against.
            case R.id.wallpaper_debug_seekbar4:
                container.removeAllViews();
                for (EffectItem item:effectItems) {
                    if(item.name.equals(StringDecoder.decode(""))){
                        item.interval = newValue;
                    }
                }
                parentGroup.removeView(container);
                rebuildViews();
                parentGroup.addView(container);
                break;
            case R.id.wallpaper_debug_seekbar5:
                container.removeAllViews();
                for (EffectItem item:effectItems) {
                    if(item.name.equals(StringDecoder.decode(""))){
                        item.interval = newValue;
                    }
                }
                parentGroup.removeView(container);
                rebuildViews();
                parentGroup.addView(container);
                break;
            case R.id.wallpaper_debug_seekbar6:
                // stop is empty in this class, and control then falls through to default.
                stop();
            default:
                break;
        }
        HashSet<String> set = new HashSet<String>(5){{
            add(StringDecoder.decode(""));
            add(StringDecoder.decode(""));
        }};
        if (set.isEmpty())
            return;
        set.add(StringDecoder.decode(""));
    }

    @Override
    public void destroy() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode("")+System.currentTimeMillis());
        // Unregistered first so no seekbar change can rebuild views while they are torn down.
        DebugParamDispatcher.getInstance().unregister(this);
        MainExecutor.runOnMain(new Runnable() {
            @Override
            public void run() {
                if(container!=null){
                    // The cast holds because rebuildViews is the only code that adds children to
                    // the container.
                    for (int i=0;i<container.getChildCount();i++){
                        ((ParticleEffectView)container.getChildAt(i)).release();
                    }
                    container.removeAllViews();
                    parentGroup.removeView(container);
                }
            }
        });

        BaseApplication.getAppContext();
    }
    @Override
    public void resume() {
        // Needs setupView to have run; container is null before that.
        for (int i=0;i<container.getChildCount();i++){
            ((ParticleEffectView)container.getChildAt(i)).resume();
        }
    }
    @Override
    public void pause() {
        for (int i=0;i<container.getChildCount();i++){
            ((ParticleEffectView)container.getChildAt(i)).pause();
        }
    }
    @Override
    public void stop() {
    }
}
