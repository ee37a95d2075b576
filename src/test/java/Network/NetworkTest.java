/*
 * Tests Network_2 and Network_3 against a MockWebServer whose dispatcher echoes the request's
 * method, Content-Type and Accept headers, and body back as a JSON object. Each test starts a
 * request and polls until the shared listener records a reply or an error, running the main looper
 * while it waits. It then checks what the server saw and that the reply arrived on the main
 * thread. Robolectric supplies the application context and the main looper.
 */
package Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Network_2 and Network_3 against a server on 127.0.0.1 that answers with what it got, as JSON,
 * and with a JSON array on /array.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    final MockWebServer server = new MockWebServer();
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the listener; JUnit makes a new instance for each test, so these fields start as null
     * or false.
     */
    JSONObject reply;
    String error;
    boolean onMainThread;
    final ResponseListener listener = new ResponseListener() {
        @Override
        public void listenResponse(JSONObject jsonObject) {
            reply = jsonObject;
            // Records where the callback ran, so assertReply can check that it was delivered on
            // the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void listenResponse(JSONArray jsonArray) {
        }

        @Override
        public void listenError(String message) {
            error = message;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The one path answered with an array rather than an object, for the error test.
                if (request.getPath().equals("/array")) {
                    return new MockResponse().setBody("[1]");
                }
                try {
                    // A missing header gives null, and put with null removes the key, so getString
                    // in the asserts would then throw instead of comparing.
                    return new MockResponse().setBody(new JSONObject().put("method", request.getMethod())
                            .put("contentType", request.getHeader("Content-Type")).put("accept", request.getHeader("Accept"))
                            .put("body", request.getBody().readUtf8()).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Port 0 lets the system pick a free port; url builds addresses on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void stringJsonPostsTheData() throws Exception {
        Network_2.networkCommunicate(context, "string_json", "a=1", url("/echo"), listener);
        assertReply("POST", "application/x-www-form-urlencoded", "a=1");
    }

    @Test
    public void postJsonPostsJson() throws Exception {
        Network_2.networkCommunicate(context, "post_json", "{\"a\":1}", url("/echo"), listener);
        assertReply("POST", "application/json", "{\"a\":1}");
        assertEquals("application/json", reply.getString("accept"));
    }

    @Test
    public void getJsonGetsWithoutABody() throws Exception {
        Network_2.networkCommunicate(context, "get_json", null, url("/echo"), listener);
        // A GET carries no body, so the echoed body is empty.
        assertReply("GET", "application/json", "");
        assertEquals("application/json", reply.getString("accept"));
    }

    @Test
    public void formUrlEncodedPostsTheForm() throws Exception {
        Network_2.networkCommunicate(context, "FormUrlEncoded", "a=1&b=2", url("/echo"), listener);
        assertReply("POST", "application/x-www-form-urlencoded", "a=1&b=2");
        assertEquals("application/json", reply.getString("accept"));
    }

    @Test
    public void network3PostsTheData() throws Exception {
        Network_3.networkCommunicate(context, "a=1", url("/echo"), listener);
        assertReply("POST", "application/x-www-form-urlencoded", "a=1");
    }

    @Test
    public void aReplyThatIsNotAnObjectIsAServerError() throws Exception {
        Network_2.networkCommunicate(context, "get_json", null, url("/array"), listener);
        // An array body is expected to end in listenError with "Server Error" and no object reply.
        await();
        assertEquals("Server Error", error);
        assertNull(reply);
    }

    String url(String path) {
        return server.url(path).toString();
    }

    void await() throws InterruptedException {
        // Waits at most 10 seconds; after that the asserts run against whatever was recorded and
        // fail if nothing came.
        long deadline = System.currentTimeMillis() + 10000;
        while (reply == null && error == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // Robolectric runs tasks posted to the main looper only when that looper is idled, so
            // the loop drains it each round.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void assertReply(String method, String contentType, String body) throws Exception {
        await();
        assertTrue(onMainThread);
        assertEquals(method, reply.getString("method"));
        assertEquals(contentType, reply.getString("contentType"));
        assertEquals(body, reply.getString("body"));
    }
}
