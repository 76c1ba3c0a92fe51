/*
 * Checks the JSON mapping of the model types through the shared mapper. It covers nested reading
 * and kept unknown keys, a JSON null turning into an empty Optional, absent fields left out when
 * writing, and round trips through both writeValueAsString and toString.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import so.trophy.core.ObjectMappers;
import so.trophy.resources.metrics.requests.MetricsEventRequest;

class TypesTest {
    @Test
    void eventResponseReadsNestedTypesAndKeepsUnknownKeys() throws Exception {
        // The integer 20 in the points total is read into a double, so it matches total(20) in the
        // expected value.
        EventResponse response = ObjectMappers.JSON_MAPPER.readValue("{\"eventId\":\"e1\",\"metricId\":\"m1\","
                + "\"total\":7.5,\"achievements\":[{\"id\":\"a1\",\"name\":\"First\"}],"
                + "\"currentStreak\":{\"length\":3},\"points\":{\"xp\":{\"total\":20}},\"extra\":1}",
                EventResponse.class);
        EventResponse expected = EventResponse.builder().eventId("e1").metricId("m1").total(7.5)
                .achievements(List.of(CompletedAchievementResponse.builder().id("a1").name("First").build()))
                .currentStreak(MetricEventStreakResponse.builder().length(3).build())
                .points(Map.of("xp", MetricEventPointsResponse.builder().total(20).build()))
                .build();
        // This passes although the response holds the extra key, which shows that equality ignores
        // additional properties.
        assertEquals(expected, response);
        // The unknown top-level key lands in the additional-properties map with its parsed value,
        // the Integer 1.
        assertEquals(Map.of("extra", 1), response.getAdditionalProperties());

        EventResponse nullStreak = ObjectMappers.JSON_MAPPER.readValue(
                "{\"eventId\":\"e1\",\"metricId\":\"m1\",\"total\":1,\"currentStreak\":null}", EventResponse.class);
        // A JSON null for currentStreak reads as an empty Optional, not as a null field.
        assertEquals(Optional.empty(), nullStreak.getCurrentStreak());
    }

    @Test
    void metricsEventRequestOmitsAbsentAttributesAndRoundTrips() throws Exception {
        MetricsEventRequest request = MetricsEventRequest.builder()
                .user(UpsertedUser.builder().id("user-1").build()).value(3).build();
        String json = ObjectMappers.JSON_MAPPER.writeValueAsString(request);
        // No attributes key appears because absent values are left out, and the user's empty
        // extra-key map adds nothing.
        assertEquals("{\"user\":{\"id\":\"user-1\"},\"value\":3.0}", json);
        assertEquals(request, ObjectMappers.JSON_MAPPER.readValue(json, MetricsEventRequest.class));

        MetricsEventRequest withAttributes = MetricsEventRequest.builder().from(request)
                .attributes(Map.of("source", "web")).build();
        // toString goes through stringify, so it yields JSON that parses back into an equal
        // request.
        assertEquals(withAttributes, ObjectMappers.JSON_MAPPER.readValue(withAttributes.toString(),
                MetricsEventRequest.class));
        assertFalse(withAttributes.equals(request));

        // The null check runs in the stage setter itself, before build is reached.
        assertThrows(NullPointerException.class, () -> MetricsEventRequest.builder().user(null));
    }
}
