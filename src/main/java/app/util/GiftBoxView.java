package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.business.lottery.ui.widget.LuckySpinView;

import java.util.Random;

/** The lucky spin screen's content: the prize wheel, spun by a tap while a spin is allowed. */
public class GiftBoxView extends FrameLayout implements View.OnClickListener {

    /** Told when the wheel starts turning and when it has stopped. */
    public interface SpinListener {
        void onSpinStart();

        void onSpinEnd();
    }

    private static final int PRIZE_COUNT = 5;
    private static final int[] PRIZE_COLORS = {0xffff5e00, 0xffffe000, 0xff6ffaff, 0xff60c1f2, 0xffffffff};

    private final LuckySpinView spinView;
    private final Random random = new Random();
    private SpinListener listener;

    public GiftBoxView(Context context) {
        super(context);
        spinView = new LuckySpinView(context, null);
        Bitmap[] prizes = new Bitmap[PRIZE_COUNT];
        for (int i = 0; i < PRIZE_COUNT; i++) {
            prizes[i] = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            prizes[i].eraseColor(PRIZE_COLORS[i]);
        }
        spinView.setupPrizes(prizes);
        spinView.spinEnabled = true;
        spinView.setOnClickListener(this);
        setBackgroundColor(Color.rgb(0x2a, 0x1b, 0x5e));
        addView(spinView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLuckySpinListener(SpinListener listener) {
        this.listener = listener;
    }

    /** Spins the wheel unless it is already turning; it stops on a random slice. */
    public void startSpin() {
        if (spinView.isIdle()) {
            spinView.spinEnabled = false;
            spinView.startSpin(3000, random.nextInt(PRIZE_COUNT), listener);
        }
    }

    /** Another spin is allowed (chances were added). */
    public void updateSpinState() {
        spinView.spinEnabled = true;
        spinView.startBlink();
    }

    /** Back to rest after a popup: a tap may spin again. */
    public void resetSpin() {
        spinView.spinEnabled = true;
    }

    public void refresh() {
        spinView.setInBackground(false);
        spinView.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (spinView.spinEnabled) {
            startSpin();
        }
    }
}
