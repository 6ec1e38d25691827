package applock.keypad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric passcode keypad: its digit keys (the child views whose text is a digit) add to the input; a full
 * passcode is compared with the expected one, or reported as entered when none is expected.
 */
public class KeypadController {
    public static final int PASSCODE_LENGTH = 4;

    private final StringBuilder input = new StringBuilder();
    private String expected;
    private LockStateListener listener;

    public KeypadController(View keypad, KeypadStyle style) {
        bindKeys(keypad);
    }

    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindKeys(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            if (text.length() == 1 && Character.isDigit(text.charAt(0))) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(text.charAt(0));
                    }
                });
            }
        }
    }

    public void setListener(LockStateListener listener) {
        this.listener = listener;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public void clear() {
        input.setLength(0);
    }

    public String getInput() {
        return input.toString();
    }

    void press(char digit) {
        if (input.length() >= PASSCODE_LENGTH) {
            return;
        }
        input.append(digit);
        if (input.length() < PASSCODE_LENGTH || listener == null) {
            return;
        }
        if (expected == null) {
            listener.onInputComplete(getInput());
        } else if (expected.equals(getInput())) {
            listener.onInputMatched();
        } else {
            clear();
            listener.onInputMismatch();
        }
    }
}
