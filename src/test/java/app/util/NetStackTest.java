package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetStackTest {

    @Test
    public void backoffGrowsTimeoutAndGivesUpAfterMaxRetries() throws Exception {
        BackoffRetryPolicy policy = new BackoffRetryPolicy(1000, 2, 1.0f);
        ImageError error = new ServerError();
        policy.retry(error);
        assertEquals(2000, policy.getCurrentTimeout());
        policy.retry(error);
        assertEquals(4000, policy.getCurrentTimeout());
        try {
            policy.retry(error);
            fail("third retry must rethrow");
        } catch (ImageError e) {
            assertSame(error, e);
        }
    }

    @Test
    public void cacheHeadersSetStaleAndExpiryTimes() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cache-Control", "max-age=60, stale-while-revalidate=30");
        headers.put("Content-Type", "text/plain; charset=ISO-8859-1");
        headers.put("ETag", "v1");
        long now = System.currentTimeMillis();
        CacheStore5.Entry2 entry = RequestDecoder.parseCacheHeaders(new NetworkResponse(new byte[0], headers));
        assertTrue(Math.abs(entry.staleAt - (now + 60000)) < 1000);
        assertEquals(30000, entry.expiresAt - entry.staleAt);
        assertEquals("v1", entry.mimeType);
        assertFalse(entry.isStale());
        assertEquals("ISO-8859-1", RequestDecoder.parseCharset(headers));

        headers.put("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate");
        entry = RequestDecoder.parseCacheHeaders(new NetworkResponse(new byte[0], headers));
        assertEquals(entry.staleAt, entry.expiresAt);

        headers.put("Cache-Control", "no-store");
        assertNull(RequestDecoder.parseCacheHeaders(new NetworkResponse(new byte[0], headers)));
    }

    @Test
    public void chatRequestSendsTheCallersHeaders() throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        ChatJsonRequest request = new ChatJsonRequest("http://localhost/", headers, null, null, null);
        assertEquals("t1", request.getHeaders().get("X-Token"));
    }

    @Test
    public void promoConfigExpiresAfterTwoHours() throws Exception {
        Response response = new PromoConfigLoader().parseResponse("t", null, new JSONObject());
        assertFalse(response.isExpired());
        response.setTimestamp(System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        assertTrue(response.isExpired());
        assertFalse(response.isValid());
    }

    @Test
    public void queueServesFreshDiskCacheWithoutTheNetwork() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            String age = exchange.getRequestURI().getPath().endsWith("fresh") ? "max-age=60" : "max-age=0";
            exchange.getResponseHeaders().add("Cache-Control", age);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "net-test");
            RequestQueue queue = Volley2.newRequestQueue(RuntimeEnvironment.getApplication(), null, null, new DiskCache3(dir));
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            for (int i = 0; i < 2; i++) {
                assertEquals("hello", fetch(queue, base + "fresh"));
                assertEquals("hello", fetch(queue, base + "stale"));
            }
            assertEquals(3, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static String fetch(RequestQueue queue, String url) throws Exception {
        final String[] got = new String[1];
        StringRequest request = new StringRequest(url, response -> got[0] = response, error -> got[0] = "error");
        request.setShouldCache(true);
        queue.add(request);
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return got[0];
    }
}
