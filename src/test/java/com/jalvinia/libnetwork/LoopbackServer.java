package com.jalvinia.libnetwork;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * An HTTP server on 127.0.0.1 (free port) that records each request and answers through a
 * handler the test gives.
 */
class LoopbackServer {
    static class Request {
        String method;
        String path;
        String query;
        String contentType;
        String range;
        String header;
        byte[] body;
    }

    interface Answer {
        /**
         * Writes the response for the request (the nth one, from 0).
         */
        void respond(Request request, int n, HttpExchange exchange) throws IOException;
    }

    /**
     * Handler threads add to this list while the test thread reads it, hence a copy-on-write list.
     */
    final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    LoopbackServer(final Answer answer) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Request r = new Request();
                r.method = exchange.getRequestMethod();
                r.path = exchange.getRequestURI().getPath();
                r.query = exchange.getRequestURI().getRawQuery();
                r.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                r.range = exchange.getRequestHeaders().getFirst("Range");
                r.header = exchange.getRequestHeaders().getFirst("X-Test");
                r.body = readAll(exchange.getRequestBody());
                // The index is taken before the add, so the first request is 0.
                int n = requests.size();
                requests.add(r);
                answer.respond(r, n, exchange);
                // Closing ends the exchange even if the answer wrote no body.
                exchange.close();
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        // -1 tells HttpServer there is no body, whereas 0 would mean chunked with unknown length.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Runs the main looper until the condition holds or 10 s pass.
     */
    static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Callbacks posted to the main looper run only when Robolectric idles it, so each pass
        // idles it before checking again.
        while (!condition.done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle, so results posted at the very end still run, also after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Condition {
        boolean done();
    }
}
