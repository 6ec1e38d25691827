package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * the class of value group
 */
public class ValueGroup implements MergeableItem, Animation3.Listener{

    private final List<Animation3.Listener> listeners = new ArrayList<Animation3.Listener>();
    private final String name;
    private final boolean hidden;
    private final PropertyModel.Type propertyListener;
    private final Animation3<?, Float> xAnimation;
    private final Animation3<?, Float> yAnimation;
    private final Animation3<?, Float> zAnimation;

    public ValueGroup(BaseContent2 parent, PropertyModel property) {
        super();
        name = property.getName();
        hidden = property.isHidden();
        propertyListener = property.getPropertyListener();
        xAnimation = property.getXAnimation().createAnimation();
        yAnimation = property.getYAnimation().createAnimation();
        zAnimation = property.getZAnimation().createAnimation();
        parent.addAnimation(xAnimation);
        parent.addAnimation(yAnimation);
        parent.addAnimation(zAnimation);
        xAnimation.addListener(this);
        yAnimation.addListener(this);
        zAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            Animation3.Listener animationListener = listeners.get(i);
            animationListener.onValueChanged();
        }
    }

    void addListener(Animation3.Listener animationListener) {
        listeners.add(animationListener);
    }

    @Override
    public String getKey() {
        return name;
    }

    @Override
    public void merge(List<MergeableItem> newItems, List<MergeableItem> animations) {

    }

    public boolean isHidden() {
        return hidden;
    }

    PropertyModel.Type getPropertyListener() {
        return propertyListener;
    }

    public Animation3<?, Float> getXAnimation() {
        return xAnimation;
    }

    public Animation3<?, Float> getYAnimation() {
        return yAnimation;
    }

    public Animation3<?, Float> getZAnimation() {
        return zAnimation;
    }
}
