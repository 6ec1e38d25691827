package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.king.launcher.R;
import com.king.launcher.business.lottery.model.Prize;

/** The popup of the extra-chances prize: the user may spin again at once or close it. */
public class LotteryFirstPopup extends BasePrizeView {
    private Context context;

    public LotteryFirstPopup(Context context) {
        this.context = context;
    }

    @Override
    public View createView(View convertView, Prize prize, LotteryPopupListener listener) {
        View view = convertView;
        if (view == null || needsInflate(view, LotteryFirstPopup.class)) {
            view = LayoutInflater.from(context).inflate(R.layout.lottery_gift_first_layout, null);
            view.findViewById(R.id.close).setOnClickListener(this);
            view.findViewById(R.id.spin_next).setOnClickListener(this);
        }
        view.setTag(view);
        setListener(listener);
        setPrize(prize);
        return view;
    }
}
