/*
 * Holds a fixed set of gradient-fill settings and builds the drawing object that uses them. The
 * constructor assigns all thirteen final fields once, and the getters return them unchanged.
 * createDraw wraps this object in a new GradientFill, so that fill reads its name, gradient type,
 * sizes, keyframe animations, fade settings, scale and enabled flag back through these getters and
 * not from copies.
 */
package app.util;

import java.util.List;

public class ChainFactory implements DrawProvider {
    private final String name;
    private final GradientType cacheConfig;
    private final DispatcherConfig dispatcher;
    private final EventListener2 listener;
    private final AnimatableValue width;
    private final AnimatableValue height;
    private final FloatKeyframeAnimation frame;
    private final ConfigHolder4.FadeInConfig fadeIn;
    private final ConfigHolder4.FadeOutConfig fadeOut;
    private final float scale;
    private final List<FloatKeyframeAnimation> frames;
    private final FloatKeyframeAnimation template;
    private final boolean enabled;

    /**
     * Every argument is stored by reference as given, with no null checks, so a caller that later
     * changes the frames list changes what getFrames returns here too.
     */
    public ChainFactory(String name, GradientType cacheConfig, DispatcherConfig dispatcher, EventListener2 listener, AnimatableValue width, AnimatableValue height, FloatKeyframeAnimation frame, ConfigHolder4.FadeInConfig fadeIn, ConfigHolder4.FadeOutConfig fadeOut, float scale, List<FloatKeyframeAnimation> frames, FloatKeyframeAnimation template, boolean enabled) {
        this.name = name;
        this.cacheConfig = cacheConfig;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.frame = frame;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.scale = scale;
        this.frames = frames;
        this.template = template;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public GradientType getCacheConfig() {
        return cacheConfig;
    }

    public DispatcherConfig getDispatcher() {
        return dispatcher;
    }

    public EventListener2 getListener() {
        return listener;
    }

    public AnimatableValue getWidth() {
        return width;
    }

    public AnimatableValue getHeight() {
        return height;
    }

    public FloatKeyframeAnimation getFrame() {
        return frame;
    }

    public ConfigHolder4.FadeInConfig getFadeIn() {
        return fadeIn;
    }

    public ConfigHolder4.FadeOutConfig getFadeOut() {
        return fadeOut;
    }

    public List<FloatKeyframeAnimation> getFrames() {
        return frames;
    }

    public FloatKeyframeAnimation getTemplate() {
        return template;
    }

    public float getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each call builds a separate GradientFill for the given node and layer, and all of them share
     * this one configuration object, because the fill is given this instance rather than a copy of
     * its values.
     */
    @Override
    public MergeableItem createDraw(Request3 animationNode, BaseContent2 layer) {
        return new GradientFill(animationNode, layer, this);
    }
}
