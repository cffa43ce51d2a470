// Stand-in for an encoding library's field descriptor registry (package unnamed), filled by NoOpEncoder and ProtoConfig.
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EncoderRegistry {
    /** Every registered (annotation type, field settings) pair, in registration order. */
    public static final List<Map.Entry<Class, Object>> registered = new ArrayList<>();

    private EncoderRegistry() {
    }

    public static Map.Entry<Class, Object> property(Class type, EncodingConfig config) {
        return new AbstractMap.SimpleImmutableEntry<>(type, config);
    }

    public static Map.Entry<Class, Object> fieldFor(Class type, ProtoField field) {
        return new AbstractMap.SimpleImmutableEntry<>(type, field);
    }

    public static void descriptor(Map.Entry<Class, Object> entry) {
        registered.add(entry);
    }

    public static void register(Map.Entry<Class, Object> entry) {
        registered.add(entry);
    }
}
