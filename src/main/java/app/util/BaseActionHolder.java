package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A card of the extra page's list (CardAdapter2): binding the card shows its data (onBind, by default a
 * refresh); a card without data says so (onNoData); a card run by reflection lets go of its target (invokeRelease).
 */
public abstract class BaseActionHolder extends RecyclerView.ViewHolder {

    public BaseActionHolder(View itemView) {
        super(itemView);
    }

    public void bind() {
        onBind();
    }

    public void onBind() {
        refresh();
    }

    public void refresh() {
    }

    public void onNoData() {
    }

    public void invokeRelease() {
    }
}
