/*
 * Fixed theme configuration giving the set of allowed 3D model element names, the model XML path
 * and a name prefix.
 */
package app.util;

import java.util.HashSet;
import java.util.Set;

public class ThemeModelConfig implements ThemeConfig {
    /**
     * One static set shared by every instance, filled once when the class loads.
     */
    private final static Set<String> modelNames = new HashSet<String>();
    static {
        modelNames.add("Theme");
        modelNames.add("Wallpaper");
        modelNames.add("Model");
        modelNames.add("ElementEffectCore");
        modelNames.add("Sphere");
        modelNames.add("LightTail");
        modelNames.add("Group");
        modelNames.add("ObjectAnimatorContainer");
        modelNames.add("RootGroup");
        modelNames.add("Flag");
        modelNames.add("Image");
        modelNames.add("FrameImage");
        modelNames.add("ParallaxImage");
        modelNames.add("ImageSwitch");
        modelNames.add("Particle2D");
        modelNames.add("CameraPreview");
        modelNames.add("Text");
        modelNames.add("ValueInterpolator");
        modelNames.add("DValueInterpolator");
        modelNames.add("TimingAnimation");
        modelNames.add("WaveInterpolator");
        modelNames.add("ParticleEmitter");
        modelNames.add("ParticlePoint");
        modelNames.add("ParticleSpiral");
        modelNames.add("ParticleLines");
        modelNames.add("WaterRipple");
        modelNames.add("PhysicsWorld");
        modelNames.add("Video");
        modelNames.add("Timer");
        modelNames.add("ParticleTail");
        modelNames.add("ImageWiper");
        modelNames.add("Path");
    }

    @Override
    public Set<String> getModelNames() {
        // Returns the shared set itself, so a caller that changes it changes it for all users.
        return modelNames;
    }

    @Override
    public String getConfigPath() {
        // Constant path, the same on every call.
        return "/theme/launcher_theme_3d_model.xml";
    }

    @Override
    public String getModelPrefix() {
        // Constant prefix ending in a dot, the same on every call.
        return "theme_lorledex.model.theme3d.";
    }
}
