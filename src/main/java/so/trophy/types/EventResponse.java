package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * Result of recording a metric event. NON_ABSENT omits achievements, currentStreak and points when
 * their Optional is empty. An Optional holding an empty list or map is still written, e.g.
 * "achievements": [].
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = EventResponse.Builder.class
)
public final class EventResponse {
    private final String eventId;

    private final String metricId;

    /**
     * This field is primitive, so a response deserialized without a "total" key reads 0.0 rather
     * than failing.
     */
    private final double total;

    private final Optional<List<CompletedAchievementResponse>> achievements;

    private final Optional<MetricEventStreakResponse> currentStreak;

    private final Optional<Map<String, MetricEventPointsResponse>> points;

    private final Map<String, Object> additionalProperties;

    private EventResponse(String eventId, String metricId, double total,
            Optional<List<CompletedAchievementResponse>> achievements,
            Optional<MetricEventStreakResponse> currentStreak,
            Optional<Map<String, MetricEventPointsResponse>> points, Map<String, Object> additionalProperties) {
        this.eventId = eventId;
        this.metricId = metricId;
        this.total = total;
        this.achievements = achievements;
        this.currentStreak = currentStreak;
        this.points = points;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("eventId")
    public String getEventId() {
        return eventId;
    }

    @JsonProperty("metricId")
    public String getMetricId() {
        return metricId;
    }

    @JsonProperty("total")
    public double getTotal() {
        return total;
    }

    @JsonProperty("achievements")
    public Optional<List<CompletedAchievementResponse>> getAchievements() {
        return achievements;
    }

    @JsonProperty("currentStreak")
    public Optional<MetricEventStreakResponse> getCurrentStreak() {
        return currentStreak;
    }

    @JsonProperty("points")
    public Optional<Map<String, MetricEventPointsResponse>> getPoints() {
        return points;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof EventResponse && equalTo((EventResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(EventResponse other) {
        // Calls equals on this side's eventId and metricId, relying on the builder's
        // requireNonNull for both. additionalProperties is left out of equality and hashing.
        return eventId.equals(other.eventId) && metricId.equals(other.metricId) && total == other.total
                && achievements.equals(other.achievements) && currentStreak.equals(other.currentStreak)
                && points.equals(other.points);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.eventId, this.metricId, this.total, this.achievements, this.currentStreak, this.points);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * This is a staged builder. eventId, then metricId, then total must be set in that order
     * before build() and the optional setters become reachable.
     */
    public static EventIdStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements EventIdStage, MetricIdStage, TotalStage, _FinalStage {
        private String eventId;

        private String metricId;

        private double total;

        /**
         * The optional fields start empty, so any field that is not set stays absent in the built
         * response.
         */
        private Optional<Map<String, MetricEventPointsResponse>> points = Optional.empty();

        private Optional<MetricEventStreakResponse> currentStreak = Optional.empty();

        private Optional<List<CompletedAchievementResponse>> achievements = Optional.empty();

        /**
         * Collects JSON keys that have no matching setter. The any-getter writes them back out
         * when the response is serialized.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the six named fields but not additionalProperties. It returns Builder, not a
         * stage, so callers may overwrite any field in any order afterwards.
         */
        @java.lang.Override
        public Builder from(EventResponse other) {
            eventId(other.getEventId());
            metricId(other.getMetricId());
            total(other.getTotal());
            achievements(other.getAchievements());
            currentStreak(other.getCurrentStreak());
            points(other.getPoints());
            return this;
        }

        /**
         * <p>ID of the metric event</p>
         * <p>ID of the metric event</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("eventId")
        public MetricIdStage eventId(@NotNull String eventId) {
            this.eventId = Objects.requireNonNull(eventId, "eventId must not be null");
            return this;
        }

        /**
         * <p>Metric ID for the event</p>
         * <p>Metric ID for the event</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("metricId")
        public TotalStage metricId(@NotNull String metricId) {
            this.metricId = Objects.requireNonNull(metricId, "metricId must not be null");
            return this;
        }

        /**
         * <p>Total value of the metric after the event</p>
         * <p>Total value of the metric after the event</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("total")
        public _FinalStage total(double total) {
            this.total = total;
            return this;
        }

        /**
         * <p>Point balance of each point type after the update</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        public _FinalStage points(Map<String, MetricEventPointsResponse> points) {
            // A null map is stored as Optional.empty() and is omitted on output.
            this.points = Optional.ofNullable(points);
            return this;
        }

        /**
         * <p>Point balance of each point type after the update</p>
         */
        @java.lang.Override
        @JsonSetter(
                value = "points",
                nulls = Nulls.SKIP
        )
        public _FinalStage points(Optional<Map<String, MetricEventPointsResponse>> points) {
            this.points = points;
            return this;
        }

        /**
         * <p>The current streak of the user after the event. This will be omitted if the metric was not configured to support streaks at event creation. This may still be null if the update X period has not passed since the last recorded streak event.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        public _FinalStage currentStreak(MetricEventStreakResponse currentStreak) {
            // A Java null here, and a JSON null skipped by Nulls.SKIP, both end up as
            // Optional.empty(), the same as an omitted key. After deserialization, a null streak
            // cannot be told apart from a metric without streaks.
            this.currentStreak = Optional.ofNullable(currentStreak);
            return this;
        }

        /**
         * <p>The current streak of the user after the event. This will be omitted if the metric was not configured to support streaks at event creation. This may still be null if the update X period has not passed since the last recorded streak event.</p>
         */
        @java.lang.Override
        @JsonSetter(
                value = "currentStreak",
                nulls = Nulls.SKIP
        )
        public _FinalStage currentStreak(Optional<MetricEventStreakResponse> currentStreak) {
            // Must be a non-null Optional, because equalTo calls equals on this field.
            this.currentStreak = currentStreak;
            return this;
        }

        /**
         * <p>List of achievements that were completed as a result of the event. This will be omitted if the event did not complete the criteria for any achievements.</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        public _FinalStage achievements(List<CompletedAchievementResponse> achievements) {
            // A null list becomes Optional.empty(). An empty list is kept as present and is
            // serialized as [].
            this.achievements = Optional.ofNullable(achievements);
            return this;
        }

        /**
         * <p>List of achievements that were completed as a result of the event. This will be omitted if the event did not complete the criteria for any achievements.</p>
         */
        @java.lang.Override
        @JsonSetter(
                value = "achievements",
                nulls = Nulls.SKIP
        )
        public _FinalStage achievements(Optional<List<CompletedAchievementResponse>> achievements) {
            this.achievements = achievements;
            return this;
        }

        @java.lang.Override
        public EventResponse build() {
            // Passes the builder's own additionalProperties map, so the builder and the response
            // share one map.
            return new EventResponse(eventId, metricId, total, achievements, currentStreak, points, additionalProperties);
        }
    }

    /**
     * from() is offered only here, before any required field is set.
     */
    public interface EventIdStage {
        MetricIdStage eventId(@NotNull String eventId);

        Builder from(EventResponse other);
    }

    public interface MetricIdStage {
        TotalStage metricId(@NotNull String metricId);
    }

    public interface TotalStage {
        _FinalStage total(double total);
    }

    /**
     * The optional setters may be called in any order and more than once. The last call for a
     * field wins.
     */
    public interface _FinalStage {
        EventResponse build();

        /**
         * <p>Point balance of each point type after the update</p>
         */
        _FinalStage points(Optional<Map<String, MetricEventPointsResponse>> points);

        _FinalStage points(Map<String, MetricEventPointsResponse> points);

        /**
         * <p>The current streak of the user after the event. This will be omitted if the metric was not configured to support streaks at event creation. This may still be null if the update X period has not passed since the last recorded streak event.</p>
         */
        _FinalStage currentStreak(Optional<MetricEventStreakResponse> currentStreak);

        _FinalStage currentStreak(MetricEventStreakResponse currentStreak);

        /**
         * <p>List of achievements that were completed as a result of the event. This will be omitted if the event did not complete the criteria for any achievements.</p>
         */
        _FinalStage achievements(Optional<List<CompletedAchievementResponse>> achievements);

        _FinalStage achievements(List<CompletedAchievementResponse> achievements);
    }
}
