package com.king.launcher.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.util.ChatFragment;
import app.util.FunTypeManager;
import app.util.StringLookup;

import com.king.launcher.R;

/**
 * The assistant chat screen the chat icon, the dynamic chat shortcut and the home menu open (for result 1120),
 * with the chat type: the persona's index, or the persona itself. It shows the chat of that type
 * ({@link ChatFragment}) above the question input.
 */
public class ChatActivity extends FragmentActivity {
    public static final String EXTRA_CHAT_TYPE = StringLookup.decode("");

    private int chatType;
    private EditText input;
    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_CHAT_TYPE);
        if (type instanceof Integer) {
            chatType = (Integer) type;
        } else if (type instanceof FunTypeManager.FunType) {
            chatType = FunTypeManager.getInstance().getIndex((FunTypeManager.FunType) type);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.chat_title);
        root.addView(title);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener((v, actionId, event) -> {
            String question = v.getText().toString().trim();
            if (question.length() > 0) chatFragment.submitQuestion(question);
            return true;
        });
        root.addView(input);
        setContentView(root);

        chatFragment = ChatFragment.factory.newInstance(chatType, "", "", "");
        getSupportFragmentManager().beginTransaction().add(container.getId(), chatFragment).commitNow();
        chatFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        chatFragment.markStopped();
        super.onDestroy();
    }

    public int getChatType() {
        return chatType;
    }

    /** Hides the keyboard and takes the focus off the question input. */
    public void resetInputState() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }

    public void clearInput() {
        input.setText("");
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /** Nothing on this screen shows the remaining free questions. */
    public void refreshRemainingChances() {
    }
}
