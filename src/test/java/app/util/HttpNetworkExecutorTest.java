package app.util;

import static org.junit.Assert.assertEquals;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpNetworkExecutorTest {
    @Test
    public void answerWithNoBodyGivesAnEmptyResponse() throws Exception {
        HttpNetworkExecutor executor = new HttpNetworkExecutor((request, headers) ->
                new BasicHttpResponse(HttpVersion.HTTP_1_1, 204, "No Content"));
        NetworkRequest2<String> request = new NetworkRequest2<String>(0, "http://example.com/", null) {
            @Override
            protected void deliverResponse(String response) {
            }

            @Override
            protected Callbacks2<String> parseNetworkResponse(NetworkResponse networkResponse) {
                return null;
            }
        };

        NetworkResponse response = executor.performRequest(request);

        assertEquals(204, response.statusCode);
        assertEquals(0, response.data.length);
    }
}
