/*
 * Tests fill files and cut, request url(path), read hits to see how many requests arrived, and
 * close the server to stop it. Handlers run on the server's own threads, which is why the shared
 * collections are concurrent.
 */
package com.solvoza.quotesoftheday;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test helper: an HTTP server on 127.0.0.1 that serves the bytes put under each path. A path in
 * cut is sent chunked and the connection drops before its last chunk, as a failing network does.
 */
public class LoopbackServer implements AutoCloseable {
    /**
     * Keys are request paths without the query, for example "/q.jpg". A path with no entry gets a
     * 404 with no body.
     */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Set<String> cut = ConcurrentHashMap.newKeySet();
    /**
     * Counts every request, including 404s and cut ones.
     */
    public final AtomicInteger hits = new AtomicInteger();
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back. A backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] body = files.get(exchange.getRequestURI().getPath());
            if (cut.contains(exchange.getRequestURI().getPath())) {
                // A length of 0 selects chunked transfer. Throwing before the body is closed means
                // the terminating chunk is never sent.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(body);
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            }
            // A length of -1 tells the server no body follows.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
