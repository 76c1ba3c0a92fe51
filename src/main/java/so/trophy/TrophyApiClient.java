/*
 * Gives one entry point to five resource sub-clients (achievements, metrics, users, streaks,
 * points) that all share one ClientOptions. The constructor only stores lambdas passed to
 * Suppliers.memoize, so no sub-client is constructed until its accessor first calls get() on the
 * matching supplier.
 */
package so.trophy;

import java.util.function.Supplier;

import so.trophy.core.ClientOptions;
import so.trophy.core.Suppliers;
import so.trophy.resources.achievements.AchievementsClient;
import so.trophy.resources.metrics.MetricsClient;
import so.trophy.resources.points.PointsClient;
import so.trophy.resources.streaks.StreaksClient;
import so.trophy.resources.users.UsersClient;

public class TrophyApiClient {
    protected final ClientOptions clientOptions;

    protected final Supplier<AchievementsClient> achievementsClient;

    protected final Supplier<MetricsClient> metricsClient;

    protected final Supplier<UsersClient> usersClient;

    protected final Supplier<StreaksClient> streaksClient;

    protected final Supplier<PointsClient> pointsClient;

    public TrophyApiClient(ClientOptions clientOptions) {
        this.clientOptions = clientOptions;
        // Each lambda captures the constructor argument rather than the field; both refer to the
        // same ClientOptions object, so every sub-client is given the same settings.
        this.achievementsClient = Suppliers.memoize(() -> new AchievementsClient(clientOptions));
        this.metricsClient = Suppliers.memoize(() -> new MetricsClient(clientOptions));
        this.usersClient = Suppliers.memoize(() -> new UsersClient(clientOptions));
        this.streaksClient = Suppliers.memoize(() -> new StreaksClient(clientOptions));
        this.pointsClient = Suppliers.memoize(() -> new PointsClient(clientOptions));
    }

    public AchievementsClient achievements() {
        return this.achievementsClient.get();
    }

    public MetricsClient metrics() {
        return this.metricsClient.get();
    }

    public UsersClient users() {
        return this.usersClient.get();
    }

    public StreaksClient streaks() {
        return this.streaksClient.get();
    }

    public PointsClient points() {
        return this.pointsClient.get();
    }

    /**
     * Returns a new TrophyApiClientBuilder on each call, sharing no state with any existing
     * client.
     */
    public static TrophyApiClientBuilder builder() {
        return new TrophyApiClientBuilder();
    }
}
