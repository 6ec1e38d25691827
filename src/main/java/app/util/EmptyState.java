package app.util;

/**
 * This class representing an empty state. The empty state may be active or inactive.
 */
final class EmptyState implements TweenOwner {

    private final boolean active;

    public EmptyState(boolean _active){
        active = _active;
    }

    @Override
    public boolean isReady() {
        return active;
    }

    @Override
    public String toString(){
        return "Empty{" + (isReady() ? "Active" : "New") + '}';
    }

    @Override
    public TweenSettings getConfig() {
        return null;
    }
}
