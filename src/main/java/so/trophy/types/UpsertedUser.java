/*
 * Immutable JSON model of the user an event is recorded for, holding a required id. Jackson builds
 * it through the nested Builder, and keys other than id go into the additional-properties map,
 * which the any-getter writes back out. With an empty map it serializes as {"id":"user-1"}, as the
 * request body in the tests shows.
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
 * The user a metric event is recorded for.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = UpsertedUser.Builder.class
)
public final class UpsertedUser {
    private final String id;

    /**
     * The builder's map itself, not a copy, so entries added through the getter are written on the
     * next serialization.
     */
    private final Map<String, Object> additionalProperties;

    private UpsertedUser(String id, Map<String, Object> additionalProperties) {
        this.id = id;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof UpsertedUser && equalTo((UpsertedUser) other);
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(UpsertedUser other) {
        // Equality and hashCode use id only, so extra keys never make two users differ.
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.id);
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
    public static final class Builder implements IdStage, _FinalStage {
        /**
         * Stays null when parsed JSON has no id key, since build() performs no check.
         */
        private String id;

        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {}

        @java.lang.Override
        public Builder from(UpsertedUser other) {
            // Copies the id only; extra keys of the other user are not carried over.
            id(other.getId());
            return this;
        }

        /**
         * <p>ID of the user</p>
         * @return Reference to {@code this} so that method calls can be chained together.
         */
        @java.lang.Override
        @JsonSetter("id")
        public _FinalStage id(@NotNull String id) {
            // A null, including a JSON null while parsing, throws NullPointerException with this
            // message.
            this.id = Objects.requireNonNull(id, "id must not be null");
            return this;
        }

        @java.lang.Override
        public UpsertedUser build() {
            return new UpsertedUser(id, additionalProperties);
        }
    }

    /**
     * builder() returns this stage, so a user cannot be built without calling id or from first.
     */
    public interface IdStage {
        _FinalStage id(@NotNull String id);

        Builder from(UpsertedUser other);
    }

    public interface _FinalStage {
        UpsertedUser build();
    }
}
