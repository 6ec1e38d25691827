package app.util;

// A card of the extra page as the edit list keeps it: its type, its place (count) and its level.
// Levels 1-3 are shown cards and 5-7 hidden ones; 0 and 4 are the headers of the two sections.
public class ItemState {
    public int type;
    public int count;
    public int level;
    private boolean enabled = true;

    public ItemState(int type, int count, int level) {
        this.type = type;
        this.count = count;
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isActive() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
