package so.trophy.resources.metrics.requests;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;
import so.trophy.types.UpsertedUser;

/**
 * Request body for recording a metric event. NON_ABSENT drops an empty attributes Optional from
 * the JSON instead of writing null.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = MetricsEventRequest.Builder.class
)
public final class MetricsEventRequest {
    private final UpsertedUser user;

    private final double value;

    private final Optional<Map<String, String>> attributes;

    private final Map<String, Object> additionalProperties;

    private MetricsEventRequest(UpsertedUser user, double value, Optional<Map<String, String>> attributes,
            Map<String, Object> additionalProperties) {
        this.user = user;
        this.value = value;
        this.attributes = attributes;
        this.additionalProperties = additionalProperties;
    }

    /**
     * @return User the event is recorded for
     */
    @JsonProperty("user")
    public UpsertedUser getUser() {
        return user;
    }

    /**
     * @return Amount to increment/decrement the metric by
     */
    @JsonProperty("value")
    public double getValue() {
        return value;
    }

    /**
     * @return Optional map of attributes to be sent with the event
     */
    @JsonProperty("attributes")
    public Optional<Map<String, String>> getAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof MetricsEventRequest && equalTo((MetricsEventRequest) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(MetricsEventRequest other) {
        // additionalProperties takes no part in equality or hashing, so two requests that differ
        // only in extra keys compare equal.
        return user.equals(other.user) && value == other.value && attributes.equals(other.attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.user, this.value, this.attributes);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * This is a staged builder. The returned type offers only user(), then value(), so build()
     * cannot be reached in code that skips either required field.
     */
    public static UserStage builder() {
        return new Builder();
    }

    /**
     * Keys with no matching setter are gathered into additionalProperties through the any-setter.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements UserStage, ValueStage, _FinalStage {
        private UpsertedUser user;

        /**
         * This field is primitive, so a JSON body with no "value" key builds a request with 0.0. A
         * body with no "user" key leaves user null, because only the fluent stages enforce both.
         */
        private double value;

        private Optional<Map<String, String>> attributes = Optional.empty();

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        /**
         * Copies the three named fields but not additionalProperties. It returns Builder rather
         * than a stage, so any setter may follow.
         */
        @java.lang.Override
        public Builder from(MetricsEventRequest other) {
            user(other.getUser());
            value(other.getValue());
            attributes(other.getAttributes());
            return this;
        }

        /**
         * <p>User the event is recorded for</p>
         * <p>User the event is recorded for</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("user")
        public ValueStage user(@NotNull UpsertedUser user) {
            this.user = Objects.requireNonNull(user, "user must not be null");
            return this;
        }

        /**
         * <p>Amount to increment/decrement the metric by</p>
         * <p>Amount to increment/decrement the metric by</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("value")
        public _FinalStage value(double value) {
            this.value = value;
            return this;
        }

        /**
         * <p>Optional map of attributes to be sent with the event</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        public _FinalStage attributes(Map<String, String> attributes) {
            // A null map becomes Optional.empty(), which NON_ABSENT then omits from the JSON.
            this.attributes = Optional.ofNullable(attributes);
            return this;
        }

        /**
         * <p>Optional map of attributes to be sent with the event</p>
         */
        @java.lang.Override
        @JsonSetter(
                value = "attributes",
                nulls = Nulls.SKIP
        )
        public _FinalStage attributes(Optional<Map<String, String>> attributes) {
            // Nulls.SKIP keeps a JSON null from reaching this setter, leaving Optional.empty().
            // Java callers must pass a non-null Optional, since equalTo calls equals on this
            // field.
            this.attributes = attributes;
            return this;
        }

        @java.lang.Override
        public MetricsEventRequest build() {
            // The builder's additionalProperties map is passed over as is, so the builder and the
            // request share one map.
            return new MetricsEventRequest(user, value, attributes, additionalProperties);
        }
    }

    public interface UserStage {
        ValueStage user(@NotNull UpsertedUser user);

        Builder from(MetricsEventRequest other);
    }

    public interface ValueStage {
        _FinalStage value(double value);
    }

    public interface _FinalStage {
        MetricsEventRequest build();

        /**
         * <p>Optional map of attributes to be sent with the event</p>
         */
        _FinalStage attributes(Optional<Map<String, String>> attributes);

        _FinalStage attributes(Map<String, String> attributes);
    }
}
