/*
 * Loads three model nodes (background, highlight and label), keeping the first child of each
 * loaded scene root, and prepares each with the shared cubemap, the current custom shader and a
 * scale derived from the launcher icon size. setupNode reads the cubemap and shader fields at load
 * time, so loadCubemap and setPlatformShader or createShader must run before the load methods;
 * later changes do not reach nodes already loaded. onComplete destroys all three nodes, so each
 * load method must have run before it.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;

import com.king.theme.R;
import com.sys.launcher.app.BaseApplication;

public class IconRenderer2 implements Completion {
    private BaseView backgroundNode;
    private BaseView highlightNode;
    private BaseView labelNode;
    private TextureShader customShader;
    private BitmapCubemap cubemap;
    private IconThemeLoader host;

    public IconRenderer2(IconThemeLoader host) {
        this.host = host;
    }

    /**
     * The bitmap is not decoded here; the anonymous source captures the path and decodes it only
     * when its getBitmap is called.
     */
    public void loadCubemap(final String path) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        BitmapCubemap.BitmapSource source = new BitmapCubemap.BitmapSource() {
            @Override
            public Bitmap getBitmap() {
                return BitmapDecoder2.decodeBitmap(path);
            }
        };
        this.cubemap = new BitmapCubemap(source);
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * Does nothing; loaded nodes, cubemap and shader all stay as they are.
     */
    public void reset() {
    }

    public BitmapCubemap getCubemap() {
        return this.cubemap;
    }

    public BaseView getBackgroundNode() {
        return this.backgroundNode;
    }

    public BaseView getHighlightNode() {
        return this.highlightNode;
    }

    public BaseView getLabelNode() {
        return this.labelNode;
    }

    /**
     * Replaces the shader only on API 16 or higher and only when the name matches the decoded
     * constant; otherwise customShader keeps its previous value. Specular color and light
     * direction are read from LabelRenderer's static fields on every getter call, so later changes
     * there are seen.
     */
    public void setPlatformShader(String shaderName) {
        if (Build.VERSION.SDK_INT >= 16) {
            if (shaderName.equals(StringDecoder.decode(""))) {
                // Texture strength is captured once here, so later text style changes do not
                // affect this shader.
                final float strength = this.host.getTextStyle().textureStrength;
                this.customShader = new ReflectionShaderProgram() {
                    @Override
                    public ArgbColor getSpecularColor() {
                        return LabelRenderer.specularColor;
                    }

                    @Override
                    public Vector3 getLightDirection() {
                        return LabelRenderer.lightDirection;
                    }

                    @Override
                    public float getTextureStrength() {
                        return strength;
                    }
                };
            }

        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }


    }

    /**
     * Both sources are read as text, and the strength is captured at creation like in
     * setPlatformShader.
     */
    public void createShader(String vertexPath, String fragmentPath) {
        int counter = 0;
        for (int step = 0; step <= 10; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        String vertexSource = BitmapDecoder2.readText(vertexPath);
        String fragmentSource = BitmapDecoder2.readText(fragmentPath);
        final float strength = this.host.getTextStyle().textureStrength;
        this.customShader = new TextureShader(vertexSource, fragmentSource) {
            private int textureStrengthHandle;
            private int specularColorHandle;

            @Override
            public void onShaderCreated() {
                // Uniform locations are looked up once, when the program exists, and cached for
                // every bind.
                this.specularColorHandle = GLES20.glGetUniformLocation(this.id, StringDecoder.decode(""));
                this.textureStrengthHandle = GLES20.glGetUniformLocation(this.id, StringDecoder.decode(""));
            }

            @Override
            public void onShaderBind(BaseView node) {
                // GL returns -1 for a uniform the program lacks, so each upload is skipped rather
                // than failing when a shader omits it.
                if (this.specularColorHandle != -1) {
                    GLES20.glUniform3f(this.specularColorHandle, LabelRenderer.specularColor.red, LabelRenderer.specularColor.green, LabelRenderer.specularColor.blue);
                }

                // The light direction handle is inherited from TextureShader rather than looked up
                // here.
                if (this.muLightDirHandle != -1) {
                    GLES20.glUniform3f(this.muLightDirHandle, LabelRenderer.lightDirection.x, LabelRenderer.lightDirection.y, LabelRenderer.lightDirection.z);
                }

                if (this.textureStrengthHandle != -1) {
                    GLES20.glUniform1f(this.textureStrengthHandle, strength);
                }

            }
        };
        int sdkInt = Build.VERSION.SDK_INT;

    }

    /**
     * A fresh SceneLoader is used per call, and only the root's first child is kept; the highlight
     * and label loaders below follow the same pattern.
     */
    public void loadBackground(String path, float size) {
        SceneLoader loader = new SceneLoader(null, 0);
        loader.load(BitmapDecoder2.openModel(path));
        this.backgroundNode = loader.getRoot().getChildAt(0);
        this.setupNode(this.backgroundNode, size);
    }

    public void loadHighlight(String path, float size) {
        SceneLoader loader = new SceneLoader(null, 0);
        loader.load(BitmapDecoder2.openModel(path));
        this.highlightNode = loader.getRoot().getChildAt(0);
        this.setupNode(this.highlightNode, size);
    }

    public void loadLabel(String path, float size) {
        SceneLoader loader = new SceneLoader(null, 0);
        loader.load(BitmapDecoder2.openModel(path));
        this.labelNode = loader.getRoot().getChildAt(0);
        this.setupNode(this.labelNode, size);
    }

    /**
     * Applies whatever cubemap and shader are set at this moment; either may still be null.
     */
    private void setupNode(BaseView node, float size) {
        int counter = 0;
        for (int step = 0; step <= 10; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        node.textureCubemap(this.cubemap);
        node.setCustomShader(this.customShader);
        float iconSize = (float) this.host.getContext().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Scales relative to a 168 pixel icon: with app_icon_size 84, icon scale 1 and size 2, the
        // result is 2 * 84 * 1 / 168 = 1.0.
        size *= iconSize * this.host.getIconScale() / 168.0F;
        // The same factor on all three axes keeps proportions.
        node.scale().set(size, size, size);
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            if (packageName == null) ;
        }
    }

    public TextureShader getCustomShader() {
        return this.customShader;
    }

    @Override
    public void onComplete() {
        // Throws if any of the three load methods was never called.
        this.backgroundNode.destroy();
        this.highlightNode.destroy();
        this.labelNode.destroy();
    }
}
