/*
 * Groups three float animations built from one property model, registers each with the parent
 * content, and relays any of their changes to this group's own listeners. The key, hidden flag and
 * property type are copied from the model at construction and never change.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * the class of value group
 */
public class ValueGroup implements MergeableItem, ObservableValue.Listener{

    private final List<ObservableValue.Listener> listeners = new ArrayList<ObservableValue.Listener>();
    private final String name;
    private final boolean hidden;
    private final PropertyModel.Type propertyListener;
    private final ObservableValue<?, Float> xAnimation;
    private final ObservableValue<?, Float> yAnimation;
    private final ObservableValue<?, Float> zAnimation;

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
        // Because the group subscribes to all three animations, a change on any axis fires
        // onValueChanged once for that axis.
        xAnimation.addListener(this);
        yAnimation.addListener(this);
        zAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        // The index loop re-reads size on each pass, so a listener added during notification is
        // also called in the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            ObservableValue.Listener animationListener = listeners.get(i);
            animationListener.onValueChanged();
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per change.
     */
    void addListener(ObservableValue.Listener animationListener) {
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

    public ObservableValue<?, Float> getXAnimation() {
        return xAnimation;
    }

    public ObservableValue<?, Float> getYAnimation() {
        return yAnimation;
    }

    public ObservableValue<?, Float> getZAnimation() {
        return zAnimation;
    }
}
