/*
 * Hosts a GL scene whose single content node is an IconSceneObject. That node builds a
 * particle-style mesh from an icon bitmap, which is loaded by name from the resources of another
 * installed package whose package name is stored in PreferenceStore3. Which resource and which
 * mesh class are used both depend on iconType. The inner node writes the outer mesh field.
 * startRebuild, stopRebuild and destroyScene read that field, and they do nothing useful until the
 * posted build has run.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sys.gl.widget.GLObject3dView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示3D图标的Object3d视图封装
 */
public class ApkIconObject3dView extends GLObject3dView
{
    /**
     * Passed to the mesh constructor as the particle count; buildScene creates no mesh at all when
     * this is zero or negative.
     */
    private int particleCount = 1;
    
    /**
     * Passed unchanged to every mesh constructor as its duration.
     */
    private long duration = 0;
    
    private IconSceneObject sceneObject;
    
    /**
     * Set only by the inner node's build; stays null when particleCount is not positive, when
     * iconType matches no branch, or when the bitmap fails to load, so every reader checks it for
     * null first.
     */
    private ParticleMesh mesh;
    
    /**
     * Static and overwritten by every construction, so screenWidth and screenHeight hold the size
     * reported for the most recently built view's context.
     */
    public static int screenWidth = 0;
    
    public static int screenHeight = 0;
    
    private boolean enabled = false;
    
    /**
     * Compared with equals against decoded constants to choose both the resource name and the mesh
     * class, so it must not be null.
     */
    private String iconType;
    
    public ApkIconObject3dView(Context context, String type, int count, long dur)
    {
        super(context);
        
        screenHeight = DensityUtils.getScreenHeight(context);
        screenWidth = DensityUtils.getScreenWidth(context);
        
        // The scene node is created before particleCount, duration and iconType are assigned, and
        // its build reads them. It posts that build through ActivityHolder rather than running it
        // here, so correct values depend on the posted task running after this constructor
        // returns.
        sceneObject = new IconSceneObject(ActivityHolder.getInstance());
        setContentObject3d(sceneObject);
        particleCount = count;
        duration = dur;
        iconType = type;
    }
    
    /**
     * 加载图标对应的位图
     * 
     * @return The loaded bitmap, or null if failed.
     */
    private Bitmap loadIconBitmap()
    {
        // Returns null when the logging block throws, when getAppResources finds nothing, or when
        // decoding yields no bitmap. The try block below only logs decoded entries; an exception
        // there turns callSucceed false and skips loading entirely.
        Bitmap bmp = null;
        boolean callSucceed = true;
        try
        {
            List<String> values = new ArrayList<String>(8);
            values.add(StringDecoder.decode(""));
            values.add(StringDecoder.decode(""));
            values.add(StringDecoder.decode(""));
            if (!values.isEmpty())
            {
                for (String value : values)
                {
                    AppLog2.infoDefault(new StringBuffer().append("").append(value).toString());
                }
            }
            else
            {
                callSucceed = false;
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            callSucceed = false;
        }
        
        // Maps iconType to a resource name; if no branch matches, resourceName keeps its initial
        // value and is still looked up below.
        if (callSucceed)
        {
            String resourceName = "";
            
            Resources ctx = getAppResources();
            if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                resourceName = StringDecoder.decode("");
            }
            
            if (ctx != null)
            {
                // getResourceId returns 0 when the lookup fails or throws, and that id is handed
                // to decodeResource as is.
                int res = getResourceId(ctx, resourceName);
                bmp = BitmapFactory.decodeResource(ctx, res);
            }
        }
        
        // The loop adds an entry for i = 0, 2 and 4, so the list holds three items, the empty
        // check does not return, and the method returns bmp.
        List<String> values = new ArrayList<String>(5);
        for (int i = 0; i < 5; i++)
        {
            if (i % 2 == 0)
            {
                values.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        
        if (values.isEmpty())
        {
            return null;
        }
        
        return bmp;
    }
    
    /**
     * Delegates to release, which posts the texture release and child removal; the mesh field
     * itself is not cleared.
     */
    public void destroyScene()
    {
        sceneObject.release();
    }
    
    /**
     * No effect before the posted build has created the mesh; startRebuild behaves the same way.
     */
    public void stopRebuild()
    {
        if (mesh != null)
            mesh.setNeedsRebuild(false);
    }
    
    public void startRebuild()
    {
        if (mesh != null)
            mesh.setNeedsRebuild(true);
    }
    
    /**
     * 根据包名获取对应的资源
     * 
     * @return The resources, or null if failed.
     */
    public Resources getAppResources()
    {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        
        // The stored value is used as the package name whose resources are opened; a
        // NameNotFoundException leaves the result null.
        String name = PreferenceStore3.getInstance().getStoredValue();
        Resources ctx = null;
        Context context = getContext();
        PackageManager packageManager = context.getPackageManager();
        
        try
        {
            ctx = packageManager.getResourcesForApplication(name);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            ctx = null;
        }
        
        // If the application context exists but reports a null package name, the resources are
        // discarded; when the application context is null, ctx is returned unchanged.
        Context app = BaseApplication.getAppContext();
        if (app != null)
        {

            String name2 = app.getPackageName();
            if (name2 == null)
            {
                ctx = null;
            }
        }
        return ctx;
        
    }
    
    /**
     * 根据对应的资源和名称获取资源ID
     * 
     * @param ctx
     *        The resource.
     * @param resourceName
     *        The resource name.
     * @return The resource ID, or 0 if failed.
     */
    public int getResourceId(Resources ctx, String resourceName)
    {
        int res = 0;
        try
        {
            String name = PreferenceStore3.getInstance().getStoredValue();
            
            // Looks up resourceName in the stored package with a decoded type; getIdentifier
            // yields 0 when nothing matches, and an exception also leaves res at 0.
            res = ctx.getIdentifier(resourceName, StringDecoder.decode(""), name);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        
        try
        {
            // Only logs three decoded entries before returning res; an exception while logging
            // returns 0 even if the lookup above succeeded.
            List<String> values = new ArrayList<String>(1);
            values.add(StringDecoder.decode(""));
            values.add(StringDecoder.decode(""));
            values.add(StringDecoder.decode(""));
            
            if (values.isEmpty())
            {
                return 0;
            }
            
            for (int i = 0; i < values.size(); i++)
            {
                AppLog2.infoDefault(new StringBuffer().append("").append(values.get(i)).toString());
            }
            
            return res;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Scene node used as the outer view's content. It reads and writes the outer view's fields, so
     * it is an inner, not a static, class.
     */
    public class IconSceneObject extends BaseView
    {
        
        /**
         * The clock argument is not used; the build is posted to the ActivityHolder singleton
         * instead.
         */
        public IconSceneObject(ActivityHolder clock)
        {
            
            // 投递到FrameClock上执行
            ActivityHolder.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    initScene();
                }
            });
            
        }
        
        /**
         * Adds the mesh as a child only when one was created, so a failed load leaves the node
         * without children.
         */
        public void buildScene()
        {
            if (particleCount > 0)
            {
                mesh = createSceneObject();
                if (mesh != null)
                {
                    addChild(mesh);
                }
            }
        }
        
        /**
         * The bitmap is loaded only after iconType matches a group. Two types give a
         * SpriteAnimView that also receives iconType, three give a FadeAnimView, and one gives a
         * ParticleView4. Any other type, or a null bitmap, returns null.
         */
        private ParticleMesh createSceneObject()
        {
            Bitmap bmp = null;
            if (iconType.equals(StringDecoder.decode("")) || iconType.equals(StringDecoder.decode("")))
            {
                bmp = loadIconBitmap();
                if (bmp != null)
                {
                    return new SpriteAnimView(bmp, particleCount, duration, iconType);
                }
            }
            else if (iconType.equals(StringDecoder.decode("")) || iconType.equals(StringDecoder.decode("")) || iconType.equals(StringDecoder.decode("")))
            {
                bmp = loadIconBitmap();
                if (bmp != null)
                {
                    return new FadeAnimView(bmp, particleCount, duration);
                }
            }
            else if (iconType.equals(StringDecoder.decode("")))
            {
                bmp = loadIconBitmap();
                if (bmp != null)
                {
                    return new ParticleView4(bmp, particleCount, duration, iconType);
                }
            }
            
            return null;
        }
        
        /**
         * Posted like the build. The texture is released before the mesh is detached, and the mesh
         * field keeps its reference afterwards.
         */
        public void release()
        {
            // 投递到FrameClock上执行释放
            ActivityHolder.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mesh != null)
                    {
                        mesh.releaseTexture();
                        removeChild(mesh);
                    }
                }
            });
        }
        
        @Override
        public void onDrawStart()
        {
            
        }
        
        public void initScene()
        {
            buildScene();
        }
        
    }
}
