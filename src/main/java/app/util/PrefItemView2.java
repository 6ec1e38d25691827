package app.util;

import android.content.Context;
import android.util.AttributeSet;

public class PrefItemView2 extends PrefItemView {

    public interface OnItemClickListener {
        void onClick2(PrefItemView2 view);
    }

    protected OnItemClickListener itemClickListener;

    public PrefItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKViewClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
