package com.king.launcher.chat.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import android.os.Handler;

import com.sys.launcher.utils.ThreadManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat asks the assistant's server (the stand-in on this machine that the setting chat_server_url names) and
 * shows its answer in place of the waiting line; when the server fails, the waiting line becomes the error line.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {
    private HttpServer server;

    private void serve(int status, String body) throws Exception {
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.chat_server_url));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Robolectric ends the worker loopers after each test: ThreadManager starts new ones. */
    @Before
    public void freshWorkerThreads() throws Exception {
        Field handlers = ThreadManager.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        Arrays.fill((Handler[]) handlers.get(null), 1, 16, null);
    }

    /** Sends the question and waits (up to 5 s) for the last line of the chat to read the expected text. */
    private String ask(String question, String expected) throws Exception {
        Intent intent = new Intent().putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = (EditText) root.getChildAt(2);
        input.setText(question);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String shown = null;
        for (int i = 0; i < 100 && !expected.equals(shown); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            list.measure(720, 1280);
            list.layout(0, 0, 720, 1280);
            RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            shown = ((TextView) last.itemView.findViewById(R.id.chat_text_view)).getText().toString();
        }
        return shown;
    }

    @Test
    public void answerFromTheServerShows() throws Exception {
        serve(200, "{\"header\":{\"code\":0,\"time\":1700000000000},\"data\":{\"answer\":\"  Hello there \"}}");
        assertEquals("Hello there", ask("hello", "Hello there"));
    }

    @Test
    public void serverFailureOrEmptyAnswerShowsTheErrorLine() throws Exception {
        String error = RuntimeEnvironment.getApplication().getString(R.string.ai_answer_error);
        serve(500, "");
        assertEquals(error, ask("hello", error));
        server.stop(0);
        serve(200, "{\"header\":{\"code\":0},\"data\":{}}");
        assertEquals(error, ask("again", error));
    }
}
