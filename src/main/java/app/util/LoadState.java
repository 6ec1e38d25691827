package app.util;

/** Where a load stands (the insert config cache); Phase: where the loading of a new wallpaper stands. */
public enum LoadState {
    UNLOADED, LOADING, LOADED;

    public enum Phase {
        LOADING
    }
}
