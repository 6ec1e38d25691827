package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A texture of a drawable kept in a named group (e.g. the parts of one clock theme), so that a theme change
 * can let the whole group go at once; load prepares it now.
 */
public class TextureTask extends ResourceBitmapTexture {

    private static final HashMap<String, ArrayList<TextureTask>> groups = new HashMap<>();

    public TextureTask(Context context, int resId) {
        super(context, resId);
    }

    public static synchronized TextureTask create(ActivityHolder holder, int resId, String group, String name) {
        TextureTask texture = new TextureTask(ActivityHolder.getContext(), resId);
        ArrayList<TextureTask> members = groups.get(group);
        if (members == null) {
            members = new ArrayList<>();
            groups.put(group, members);
        }
        members.add(texture);
        return texture;
    }

    public void load() {
        prepareTextureNow();
    }

    public static synchronized void release(String group) {
        groups.remove(group);
    }
}
