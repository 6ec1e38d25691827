/*
 * Keeps an ordered list of chat entries built from model responses, each stamped with a time and a
 * token-based elapsed value. addEntry builds an entry from a response and appends it, getEntries
 * exposes the live list, and clear empties it. bufferSize is a static shared by all instances and
 * is set by every constructor call.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class Timeline {
    public static int bufferSize = 4096;

    private final String label;

    private final List<ChatMessage> entries = new ArrayList<>();

    public Timeline(int bufferSize, String label) {
        // Writing the static changes bufferSize for every Timeline; the no-argument constructor
        // passes the current value back, so it leaves it unchanged.
        Timeline.bufferSize = bufferSize;
        this.label = label;
    }

    public Timeline() {
        this(bufferSize, "");
    }

    public ChatMessage addEntry(String prompt, TokenUsageResponse result, long time) {
        ChatMessage timelineEntry = null;
        // Nothing is recorded, and null is returned, when there is no application context or no
        // response.
        if (BaseApplication.getAppContext() != null && result != null) {
            long elapsed = 0;
            // The previous timestamp is used only once at least two entries exist; with zero or
            // one entry, elapsed stays 0. For example, with two entries, the last stamped 1000,
            // and a prompt token count of 1500, elapsed is 500.
            if (entries.size() > 1) {
                elapsed = entries.get(entries.size() - 1).getTimestamp();
            }
            timelineEntry = new ChatMessage();
            timelineEntry.setQuestion(prompt);
            timelineEntry.setElapsed(result.getPromptToken() - elapsed);
            timelineEntry.setAnswer(result.getAnswer());
            timelineEntry.setCompletion(result.getCompletionToken());
            timelineEntry.setTimestamp(time);
            timelineEntry.setStatus(0);

            entries.add(timelineEntry);
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            timelineEntry = null;
        }
        return timelineEntry;
    }

    public List<ChatMessage> getEntries() {
        return entries;
    }

    public void clear() {
        entries.clear();
    }
}
