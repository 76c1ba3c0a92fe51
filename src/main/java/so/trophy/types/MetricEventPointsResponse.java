/*
 * Immutable JSON model holding one point total after an event. Jackson reads it through the nested
 * Builder, which takes "total" through its setter and puts every other key into the
 * additional-properties map. The instance keeps that map and the any-getter writes it back out. In
 * code, builder() forces total before build.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import so.trophy.core.ObjectMappers;

/**
 * The balance of one point type after a metric event.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = MetricEventPointsResponse.Builder.class
)
public final class MetricEventPointsResponse {
    /**
     * A primitive, so it always has a value; if the JSON has no total key it stays at the
     * builder's default of 0.0.
     */
    private final double total;

    /**
     * This is the builder's map itself, not a copy, so changes made through the getter show here.
     */
    private final Map<String, Object> additionalProperties;

    private MetricEventPointsResponse(double total, Map<String, Object> additionalProperties) {
        this.total = total;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("total")
    public double getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof MetricEventPointsResponse && equalTo((MetricEventPointsResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(MetricEventPointsResponse other) {
        // Compares the doubles with ==, so extra keys never matter; two distinct instances holding
        // NaN are not equal, while the same instance still is, through the identity check in
        // equals.
        return total == other.total;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.total);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static TotalStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements TotalStage, _FinalStage {
        private double total;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(MetricEventPointsResponse other) {
            // Only total is copied; the other instance's extra keys are not carried over.
            total(other.getTotal());
            return this;
        }

        /**
         * <p>Total points of this type after the event</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("total")
        public _FinalStage total(double total) {
            this.total = total;
            return this;
        }

        @java.lang.Override
        public MetricEventPointsResponse build() {
            return new MetricEventPointsResponse(total, additionalProperties);
        }
    }

    /**
     * builder() returns this stage, so total or from must be called before build is reachable.
     */
    public interface TotalStage {
        _FinalStage total(double total);

        Builder from(MetricEventPointsResponse other);
    }

    public interface _FinalStage {
        MetricEventPointsResponse build();
    }
}
