package com.king.launcher.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.util.FunTypeManager;
import app.util.StringLookup;

import com.king.launcher.R;

/**
 * The assistant chat screen the chat icon, the dynamic chat shortcut and the home menu open (for result 1120),
 * with the chat type: the persona's index, or the persona itself.
 */
public class ChatActivity extends Activity {
    public static final String EXTRA_CHAT_TYPE = StringLookup.decode("");

    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object type = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_CHAT_TYPE);
        if (type instanceof Integer) {
            chatType = (Integer) type;
        } else if (type instanceof FunTypeManager.FunType) {
            chatType = FunTypeManager.getInstance().getIndex((FunTypeManager.FunType) type);
        }
        TextView title = new TextView(this);
        title.setText(R.string.chat_title);
        setContentView(title);
    }

    public int getChatType() {
        return chatType;
    }
}
