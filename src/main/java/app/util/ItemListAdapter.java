/*
 * Abstract base for launcher list adapters: it keeps a list of app items and an item listener for
 * subclasses, both null until their setters run.
 */
package app.util;

import com.king.launcher.customitem.view.AllAppsView;
import com.sys.gl.widget.GLBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter extends GLBaseAdapter
{
    protected List<AllAppsView.AppItem> items;

    protected AdapterCallbacks.ItemListener listener;

    public void setListener(AdapterCallbacks.ItemListener listener)
    {
        this.listener = listener;
    }

    /** 设置数据 */
    public void setItems(ArrayList<AllAppsView.AppItem> items)
    {
        // Keeps the caller's list reference, not a copy.
        this.items = items;
    }
}
