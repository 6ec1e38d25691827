package app.util;

/** What a GL view records for its icon: the drawer that draws it and how (mode). */
public class DisplayList {
    private IconDrawer drawer;
    private int mode;

    public void setDrawer(IconDrawer drawer) {
        this.drawer = drawer;
    }

    public IconDrawer getDrawer() {
        return drawer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
