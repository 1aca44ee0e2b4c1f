package com.jalvinia.libnetwork;

import com.jalvinia.libnetwork.model.HttpResult;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * GET and POST as HttpFetcher forms them, through NetworkManager against a loopback server, and
 * the result they give back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    private LoopbackServer server;
    /**
     * Filled from callbacks, so the order follows completion, not submission.
     */
    private final List<HttpResult<String>> results = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = new LoopbackServer(new LoopbackServer.Answer() {
            @Override
            public void respond(LoopbackServer.Request request, int n, HttpExchange exchange) throws IOException {
                if (request.path.equals("/fail")) {
                    LoopbackServer.send(exchange, 500, "oops".getBytes(StandardCharsets.UTF_8));
                } else {
                    LoopbackServer.send(exchange, 200, ("{\"resultCode\":0,\"path\":\"" + request.path + "\"}")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        // The tag is the default host that the relative paths below resolve against.
        new NetworkManager.Builder().setContext(RuntimeEnvironment.getApplication()).setDebug(true)
                .setTag(server.url()).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Consumer<HttpResult<String>> collect() {
        return new Consumer<HttpResult<String>>() {
            @Override
            public void accept(HttpResult<String> result) {
                results.add(result);
            }
        };
    }

    private void await(final int count) throws InterruptedException {
        LoopbackServer.waitFor(new LoopbackServer.Condition() {
            @Override
            public boolean done() {
                return results.size() >= count;
            }
        });
        // This also fails when more results arrive than expected, not only on timeout.
        assertEquals(count, results.size());
    }

    @Test
    public void getSendsQueryAndDeliversBody() throws Exception {
        // The test expects "a b" to arrive as a%20b (not a plus) and a null value as an empty one.
        NetworkManager.getInstance().get().url("/hsz/oauth/get/authCode")
                .addUrlParam("userName", "a b").addUrlParam("empty", null)
                .execute().subscribe(collect());
        await(1);

        LoopbackServer.Request request = server.requests.get(0);
        assertEquals("GET", request.method);
        assertEquals("/hsz/oauth/get/authCode", request.path);
        // contains rather than equals, since the order of the query parameters is not fixed.
        assertTrue(request.query, request.query.contains("userName=a%20b"));
        assertTrue(request.query, request.query.contains("empty="));
        HttpResult<String> result = results.get(0);
        assertNull(result.getError());
        assertEquals("{\"resultCode\":0,\"path\":\"/hsz/oauth/get/authCode\"}", result.getData());
    }

    @Test
    public void postSendsFormQueryHeaderAndRawBody() throws Exception {
        NetworkManager.getInstance().post().url("/fingerauth/user/getUserData.html")
                .addParam("userId", "7").addParam("sessionId", "s&1").addUrlParam("q", "2")
                .addHeader("X-Test", "h").execute().subscribe(collect());
        NetworkManager.getInstance().postString().url("/fingerauth/notice/updateNoticeMsg.html")
                .addUrlParam("sessionId", "s").body("[1,2]").execute().subscribe(collect());
        await(2);

        // The two posts run at the same time, so they may reach the server in either order; each
        // is picked by its path.
        LoopbackServer.Request form = server.requests.get(0).path.startsWith("/fingerauth/user")
                ? server.requests.get(0) : server.requests.get(1);
        LoopbackServer.Request raw = form == server.requests.get(0) ? server.requests.get(1) : server.requests.get(0);
        assertEquals("POST", form.method);
        // addUrlParam goes into the query and addParam into the form body.
        assertEquals("q=2", form.query);
        assertEquals("h", form.header);
        assertTrue(form.contentType, form.contentType.startsWith("application/x-www-form-urlencoded"));
        String body = new String(form.body, StandardCharsets.UTF_8);
        // The & inside a value must be encoded as %26 so it does not split the field.
        assertTrue(body, body.contains("userId=7") && body.contains("sessionId=s%261"));

        assertEquals("sessionId=s", raw.query);
        assertEquals("[1,2]", new String(raw.body, StandardCharsets.UTF_8));
    }

    @Test
    public void baseUrlOverridesTheDefaultHost() throws Exception {
        // Nothing is expected to listen on loopback port 1, so a request that ignored baseUrl
        // would fail.
        NetworkManager.getInstance().setTag("http://127.0.0.1:1");
        NetworkManager.getInstance().post().baseUrl(server.url()).url("/gatherRequestFail.json")
                .addParam("errorInfo", "x").execute().subscribe(collect());
        await(1);

        assertEquals("/gatherRequestFail.json", server.requests.get(0).path);
        assertNull(results.get(0).getError());
    }

    @Test
    public void serverErrorIsCarriedInTheResult() throws Exception {
        // This call is made before the tag changes, so it reaches this server and gets the 500.
        // The next one goes to port 1 and fails with an IOException.
        NetworkManager.getInstance().get().url("/fail").execute().subscribe(collect());
        NetworkManager.getInstance().setTag("http://127.0.0.1:1");
        NetworkManager.getInstance().get().url("/nobody").execute().subscribe(collect());
        await(2);

        boolean httpError = false;
        boolean ioError = false;
        // The two results may come in either order, so each kind is looked for across both.
        for (HttpResult<String> result : results) {
            httpError |= result.getError() instanceof HttpException
                    && ((HttpException) result.getError()).code() == 500;
            ioError |= result.getError() instanceof IOException;
        }
        assertTrue(httpError);
        assertTrue(ioError);
    }
}
