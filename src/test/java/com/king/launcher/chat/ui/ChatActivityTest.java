package com.king.launcher.chat.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;

import app.util.ChatAdapter;
import app.util.ConfigItem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat screen shows its chat: with no history the welcome line, and a sent question comes in below it
 * with the waiting line while the input is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatShowsWelcomeAndTakesQuestion() {
        Intent intent = new Intent().putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(2);
        input.setText("hello");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("", input.getText().toString());
    }

    /** A reused answer row that now shows a rated answer no longer rates the answer it showed before. */
    @Test
    public void reusedRowDoesNotRateItsEarlierAnswer() {
        ConfigItem unrated = new ConfigItem("first", ConfigItem.secondaryKey, true);
        unrated.setPriority(0);
        ConfigItem rated = new ConfigItem("second", ConfigItem.secondaryKey, true);
        rated.setPriority(1);
        ChatAdapter adapter = new ChatAdapter(1, "", Arrays.asList(unrated, rated));
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.iv_chat_like).performClick();
        assertEquals(0, unrated.getPriority());
    }
}
