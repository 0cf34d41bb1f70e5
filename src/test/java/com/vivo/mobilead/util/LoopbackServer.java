package com.vivo.mobilead.util;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A local HTTP server for the tests: answers every request with one body and records the request URIs. */
final class LoopbackServer implements AutoCloseable {
    /**
     * A CopyOnWriteArrayList, because the server's handler thread appends while test threads
     * iterate and call size.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written by tests and read on the server thread for each request; volatile makes a change
     * visible to the next request. Zero or less means no delay.
     */
    volatile long delayMs;
    private final HttpServer server;

    LoopbackServer(final int status, final byte[] body) throws IOException {
        // Port 0 lets the OS choose a free port, which url reads back; backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            if (delayMs > 0) {
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
            // A length of -1 tells HttpServer no body follows, and writing the empty array is then
            // harmless. Any other body is sent with its exact byte length.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    LoopbackServer(String body) throws IOException {
        this(200, body.getBytes(StandardCharsets.UTF_8));
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits up to ms for at least n requests whose URI contains part. */
    boolean await(String part, int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Recounts every matching URI on each pass, every 20 ms. For example, await("/ads", 1,
        // 5000) returns true as soon as one URI contains /ads, and false after 5000 ms.
        while (System.currentTimeMillis() < end) {
            int count = 0;
            for (String r : requests) {
                if (r.contains(part)) {
                    count++;
                }
            }
            if (count >= n) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Override
    public void close() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        server.stop(0);
    }
}
