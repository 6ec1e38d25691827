package app.util;

import android.view.View;

import com.king.launcher.applock.lock.lockpattern.LockPatternView;

import applock.keypad.KeypadController;
import applock.keypad.KeypadStyle;
import applock.keypad.LockStateListener;

/** The lock screen's passcode keypad (KeypadController) under the names the lock screen gives it. */
public class PasswordKeypadController extends KeypadController {

    public enum KeypadType {
        STANDARD, COMPACT
    }

    /** Told what the keypad's input came to. */
    public interface PasswordKeypadListener {
        /** A full passcode was entered while none is expected. */
        void onSubmit(String password);

        /** The entered passcode is the expected one. */
        void onReset();

        void onCancel();

        /** The entered passcode is not the expected one. */
        void onWrongInput();
    }

    private final KeypadType type;
    private int mode;
    private LockPatternView.TouchCallback touchCallback;

    public PasswordKeypadController(View keypad, KeypadType type) {
        super(keypad, KeypadStyle.STANDARD);
        this.type = type;
    }

    public void setListener(final PasswordKeypadListener listener) {
        setListener(new LockStateListener() {
            @Override
            public void onInputComplete(String input) {
                listener.onSubmit(input);
            }

            @Override
            public void onInputMatched() {
                listener.onReset();
            }

            @Override
            public void onInputMismatch() {
                listener.onWrongInput();
            }
        });
    }

    /** The passcode the input is compared with. */
    public void setPassword(String password) {
        setExpected(password);
    }

    /** The keypad's style step. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchCallback(LockPatternView.TouchCallback callback) {
        this.touchCallback = callback;
    }
}
