package app.util;

import java.util.ArrayList;

public class ListenerRegistry {
    private ArrayList<TextureSlot> items = new ArrayList<>();
    public void add(TextureSlot item) {
        items.add(item);
    }
    public void clear() {
        items.clear();
    }
    public void refreshAll() {
        for (int i = 0; i<items.size(); i++) {
            items.get(i).refreshTexture();
        }
    }

    public void loadAllAndClear() {
        for (int i = 0; i<items.size(); i++) {
            items.get(i).load();
        }
        items.clear();
    }

    /** The page that holds these textures shows: they load. */
    public void start() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).load();
        }
    }

    /** The page hides: its textures are freed. */
    public void stop() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).release();
        }
    }

    public void reset() {
        clear();
    }
}
