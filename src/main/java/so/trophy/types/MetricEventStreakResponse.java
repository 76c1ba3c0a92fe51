/*
 * Immutable JSON model of a streak length after an event. Jackson reads it through the nested
 * Builder: "length" goes through its setter and any other key lands in the additional-properties
 * map. The instance keeps that map and the any-getter writes it back, so extra keys survive a
 * round trip. In code, builder() forces length before build.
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
 * The current streak of the user after a metric event.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = MetricEventStreakResponse.Builder.class
)
public final class MetricEventStreakResponse {
    /**
     * A primitive int; if the JSON has no length key, Jackson never calls the setter and it stays
     * 0.
     */
    private final int length;

    /**
     * Shared with the builder that filled it, not copied, so edits through getAdditionalProperties
     * change this instance.
     */
    private final Map<String, Object> additionalProperties;

    private MetricEventStreakResponse(int length, Map<String, Object> additionalProperties) {
        this.length = length;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("length")
    public int getLength() {
        return length;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof MetricEventStreakResponse && equalTo((MetricEventStreakResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(MetricEventStreakResponse other) {
        // Only length decides equality and hashCode; a streak of 3 with an extra key equals a
        // plain streak of 3.
        return length == other.length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.length);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static LengthStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements LengthStage, _FinalStage {
        private int length;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(MetricEventStreakResponse other) {
            // Copies only length; extra keys of the other instance are dropped.
            length(other.getLength());
            return this;
        }

        /**
         * <p>Length of the streak</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("length")
        public _FinalStage length(int length) {
            this.length = length;
            return this;
        }

        @java.lang.Override
        public MetricEventStreakResponse build() {
            return new MetricEventStreakResponse(length, additionalProperties);
        }
    }

    /**
     * The entry stage: length or from must be called first, after which _FinalStage allows build.
     */
    public interface LengthStage {
        _FinalStage length(int length);

        Builder from(MetricEventStreakResponse other);
    }

    public interface _FinalStage {
        MetricEventStreakResponse build();
    }
}
