package app.util;

import android.view.View;

/** A card of the extra page's list that is made from a view of its own (calendar, notebook). */
public abstract class BaseViewHolder3 extends BaseActionHolder {

    public BaseViewHolder3(View itemView) {
        super(itemView);
    }
}
