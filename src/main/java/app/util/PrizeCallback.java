package app.util;

import com.king.launcher.business.lottery.model.Prize;

/** Told by LotteryManager of the prize a draw gave. */
public interface PrizeCallback {
    void onPrizeWon(Prize prize);
}
