/*
 * Immutable JSON model of a completed achievement with an id and a name. Jackson builds it through
 * the nested Builder: the @JsonSetter methods take the known keys, and the any-setter map gathers
 * every other key. build() hands that map to the instance, and the any-getter writes it back out,
 * so unknown keys survive a round trip. In code, builder() returns staged interfaces that allow
 * id, then name, then build.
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

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * An achievement that a metric event completed.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = CompletedAchievementResponse.Builder.class
)
public final class CompletedAchievementResponse {
    private final String id;

    private final String name;

    /**
     * This is the same map object the builder filled, not a copy, so changes made through
     * getAdditionalProperties show in this instance.
     */
    private final Map<String, Object> additionalProperties;

    private CompletedAchievementResponse(String id, String name, Map<String, Object> additionalProperties) {
        this.id = id;
        this.name = name;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof CompletedAchievementResponse && equalTo((CompletedAchievementResponse) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Equality and hashCode use only id and name, so two instances that differ only in extra keys
     * are equal.
     */
    private boolean equalTo(CompletedAchievementResponse other) {
        return id.equals(other.id) && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id, this.name);
    }

    @Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    public static IdStage builder() {
        return new Builder();
    }

    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements IdStage, NameStage, _FinalStage {
        /**
         * Stays null if the JSON has no id key, because Jackson calls only the setters of keys
         * that are present and build() checks nothing.
         */
        private String id;

        private String name;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(CompletedAchievementResponse other) {
            // from copies only id and name; the other instance's extra keys are not carried over.
            id(other.getId());
            name(other.getName());
            return this;
        }

        /**
         * <p>ID of the achievement</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("id")
        public NameStage id(@NotNull String id) {
            // A null, including a JSON null during parsing, throws NullPointerException with this
            // message.
            this.id = Objects.requireNonNull(id, "id must not be null");
            return this;
        }

        /**
         * <p>Name of the achievement</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("name")
        public _FinalStage name(@NotNull String name) {
            this.name = Objects.requireNonNull(name, "name must not be null");
            return this;
        }

        @java.lang.Override
        public CompletedAchievementResponse build() {
            return new CompletedAchievementResponse(id, name, additionalProperties);
        }
    }

    /**
     * builder() returns this stage, so id or from must come first; NameStage then requires name
     * before _FinalStage offers build.
     */
    public interface IdStage {
        NameStage id(@NotNull String id);

        Builder from(CompletedAchievementResponse other);
    }

    public interface NameStage {
        _FinalStage name(@NotNull String name);
    }

    public interface _FinalStage {
        CompletedAchievementResponse build();
    }
}
