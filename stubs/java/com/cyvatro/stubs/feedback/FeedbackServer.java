package com.cyvatro.stubs.feedback;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback server, which can't be had: the JDK's HTTP server on 127.0.0.1 that
 * takes the app's feedback form (POST {server_name}/SPCReport/rest/AppFeedback/Send) and keeps
 * each one it receives. server_name points at it (http://127.0.0.1:8765). The start and the tests
 * start it; the app never does.
 */
public final class FeedbackServer {
    public static final int PORT = 8765;
    public static final String PATH = "/SPCReport/rest/AppFeedback/Send";

    private final HttpServer server;
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<>());

    private FeedbackServer(HttpServer server) {
        this.server = server;
    }

    public static FeedbackServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        FeedbackServer feedbackServer = new FeedbackServer(http);
        http.createContext(PATH, exchange -> {
            int status;
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    feedbackServer.received.add(parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
                status = 200;
            } else {
                status = 405;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        http.start();
        return feedbackServer;
    }

    /**
     * The forms received so far, oldest first, each as its fields in the order sent.
     */
    public List<Map<String, String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
