package app.util;

import android.content.Context;

import com.king.launcher.Folder;
import com.king.launcher.folder.FolderLayout;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the folder pager its pages: one {@link FolderLayout} around each folder of the home screen.
 */
public class FolderPagerAdapter extends GLPagerAdapter {

    /** What the pages are told to do. */
    public enum Action {
        LOAD, REFRESH, RELOAD, NAVIGATE
    }

    private final Context context;
    private final ArrayList<Folder> folders = new ArrayList<Folder>();
    private final HashMap<Folder, FolderLayout> layouts = new HashMap<Folder, FolderLayout>();
    private FolderController controller;
    private boolean interactive = true;

    public FolderPagerAdapter(Context context) {
        this.context = context;
    }

    public void setController(FolderController controller) {
        this.controller = controller;
    }

    public void setFolders(List<Folder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        layouts.keySet().retainAll(this.folders);
        notifyDataSetChanged();
    }

    /** Adds a folder that is not shown yet at the end. */
    public void insertFolder(Folder folder) {
        if (!folders.contains(folder)) {
            folders.add(folder);
            notifyDataSetChanged();
        }
    }

    public void reset() {
        layouts.clear();
        notifyDataSetChanged();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void dispatch(Action action) {
        dispatch(action, null);
    }

    /** RELOAD rebuilds the pages, REFRESH and LOAD refresh each folder's items, NAVIGATE shows the first page. */
    public void dispatch(Action action, String message) {
        switch (action) {
            case RELOAD:
                notifyDataSetChanged();
                break;
            case REFRESH:
            case LOAD:
                for (Folder folder : folders) {
                    folder.refresh();
                }
                break;
            case NAVIGATE:
                if (controller != null && getCount() > 0) {
                    controller.getViewPager().setCurrentItem(0, interactive);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    public Folder getFolderAt(int position) {
        return position >= 0 && position < folders.size() ? folders.get(position) : null;
    }

    public FolderData getInfoAt(int position) {
        Folder folder = getFolderAt(position);
        return folder != null ? folder.getInfo() : null;
    }

    public int getPositionOf(Folder folder) {
        return folders.indexOf(folder);
    }

    public FolderLayout getLayoutAt(int position) {
        return getLayoutOf(getFolderAt(position));
    }

    public FolderLayout getLayoutOf(Folder folder) {
        if (folder == null) {
            return null;
        }
        FolderLayout layout = layouts.get(folder);
        if (layout == null) {
            layout = new FolderLayout(context, folder);
            layouts.put(folder, layout);
        }
        return layout;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FolderData info = getInfoAt(position);
        return info != null && info.title != null ? info.title : "";
    }

    @Override
    public boolean isViewFromObject(GLView view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(GLViewGroup container, int position) {
        FolderLayout layout = getLayoutAt(position);
        if (layout.getParent() != null) {
            ((GLViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(GLViewGroup container, int position, Object object) {
        container.removeView((GLView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = object instanceof FolderLayout ? folders.indexOf(((FolderLayout) object).getFolder()) : -1;
        return index >= 0 ? index : POSITION_NONE;
    }
}
