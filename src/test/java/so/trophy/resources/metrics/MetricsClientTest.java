/*
 * Tests the metric event call end to end against a local JDK HttpServer. Each test sets the status
 * and body the server answers with, calls the client, and the handler records what arrived. The
 * tests then check the method, path, key header and JSON body that were sent, the parsed response,
 * and the exception thrown on an error status.
 */
package so.trophy.resources.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import so.trophy.TrophyApiClient;
import so.trophy.resources.metrics.requests.MetricsEventRequest;
import so.trophy.types.EventResponse;
import so.trophy.types.UpsertedUser;

class MetricsClientTest {
    /**
     * Gets three entries per request, in order: method and path, the API key header, then the
     * body. JUnit makes a new instance for each test, so the list starts empty each time.
     */
    private final List<String> received = new ArrayList<>();

    private HttpServer server;

    private int status;

    private String answer;

    @BeforeEach
    void startServer() throws Exception {
        // Port 0 lets the system pick a free port; client() reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            received.add(exchange.getRequestHeaders().getFirst("X-API-KEY"));
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // status and answer are read when the request arrives, so each test must set them
            // before calling the client.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the real body size; with a length of 0, HttpServer would switch to
            // chunked encoding.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
    }

    private TrophyApiClient client() {
        return TrophyApiClient.builder().apiKey("secret")
                .url("http://127.0.0.1:" + server.getAddress().getPort()).build();
    }

    private static MetricsEventRequest request() {
        return MetricsEventRequest.builder().user(UpsertedUser.builder().id("user-1").build()).value(3).build();
    }

    @Test
    void eventPostsTheRequestAndReadsTheResponse() {
        status = 201;
        answer = "{\"eventId\":\"e1\",\"metricId\":\"m1\",\"total\":10}";
        TrophyApiClient client = client();
        // Checks that repeated metrics() calls hand back one shared MetricsClient.
        assertSame(client.metrics(), client.metrics());

        EventResponse response = client.metrics().event("words", request());

        // value(3) appears as 3.0, because the value is written as a double, and the base URL
        // carries no trailing slash, so the path starts at /metrics.
        assertEquals(List.of("POST /metrics/words/event", "secret", "{\"user\":{\"id\":\"user-1\"},\"value\":3.0}"),
                received);
        assertEquals(EventResponse.builder().eventId("e1").metricId("m1").total(10).build(), response);
    }

    @Test
    void eventThrowsOnErrorStatus() {
        status = 401;
        answer = "{\"error\":\"bad key\"}";
        // 401 is outside the 2xx class, so event throws; the message must hold both the status and
        // the server's body.
        RuntimeException e = assertThrows(RuntimeException.class, () -> client().metrics().event("words", request()));
        assertTrue(e.getMessage().contains("401") && e.getMessage().contains("bad key"), e.getMessage());
    }
}
