/*
 * Command-line example that builds a client from a base URL and API key, posts one metric event
 * for a user with a numeric value, and prints the parsed response.
 */
import so.trophy.TrophyApiClient;
import so.trophy.resources.metrics.requests.MetricsEventRequest;
import so.trophy.types.UpsertedUser;

/**
 * Records one metric event. Arguments: base URL, API key, metric key, user id, value.
 */
public class RecordEvent {
    public static void main(String[] args) {
        TrophyApiClient client = TrophyApiClient.builder().apiKey(args[1]).url(args[0]).build();
        MetricsEventRequest request = MetricsEventRequest.builder()
                .user(UpsertedUser.builder().id(args[3]).build())
                .value(Double.parseDouble(args[4]))
                .build();
        System.out.println(client.metrics().event(args[2], request));
    }
}
