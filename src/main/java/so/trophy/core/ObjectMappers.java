/*
 * Shared JSON setup: one static mapper that writes request bodies, parses responses and backs the
 * toString of the model types, plus a stringify helper that never throws.
 */
package so.trophy.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

public final class ObjectMappers {
    /**
     * The one mapper of the library: Optional fields through the JDK 8 module, unknown keys not
     * failing.
     */
    public static final ObjectMapper JSON_MAPPER = JsonMapper.builder()
            .addModule(new Jdk8Module())
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .build();

    private ObjectMappers() {}

    public static String stringify(Object o) {
        try {
            return JSON_MAPPER.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            // On a serialization failure it falls back to the shape of Object.toString: class
            // name, '@', then the identity hash in hex, so a hash of 255 gives "@ff".
            return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
        }
    }
}
