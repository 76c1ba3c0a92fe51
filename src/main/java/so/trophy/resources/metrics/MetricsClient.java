/*
 * Sends metric events through the JDK HttpClient. It serializes the request with the shared
 * mapper, posts it with the API key header and a JSON content type, and then either parses a 2xx
 * body into EventResponse or throws.
 */
package so.trophy.resources.metrics;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import so.trophy.core.ClientOptions;
import so.trophy.core.ObjectMappers;
import so.trophy.resources.metrics.requests.MetricsEventRequest;
import so.trophy.types.EventResponse;

public class MetricsClient {
    protected final ClientOptions clientOptions;

    public MetricsClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
    }

    /**
     * Records an event for the metric with this key and returns the result.
     */
    public EventResponse event(String key, MetricsEventRequest request) {
        try {
            HttpRequest httpRequest = HttpRequest.newBuilder(
                            URI.create(clientOptions.url() + "/metrics/" + key + "/event"))
                    .header("X-API-KEY", clientOptions.apiKey())
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(ObjectMappers.JSON_MAPPER.writeValueAsString(request)))
                    .build();
            HttpResponse<String> response =
                    clientOptions.httpClient().send(httpRequest, HttpResponse.BodyHandlers.ofString());
            // Integer division keeps the status class: 201/100 is 2 and passes, while 401/100 is 4
            // and throws with the status and raw body in the message.
            if (response.statusCode() / 100 != 2) {
                throw new RuntimeException("Error with status code " + response.statusCode() + ": " + response.body());
            }
            return ObjectMappers.JSON_MAPPER.readValue(response.body(), EventResponse.class);
        } catch (IOException e) {
            // JSON write and read failures are IOExceptions as well, so they also leave as
            // UncheckedIOException.
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown,
            // so callers can still see the interruption.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }
}
