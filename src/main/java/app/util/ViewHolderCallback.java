/*
 * Callback invoked with a RecyclerView view holder when it is bound.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderCallback {

    public void onBind(RecyclerView.ViewHolder holder);

}
