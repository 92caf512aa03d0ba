/*
 * propertyMap makes a mutable one-entry map from a type to its property. buildDescriptor copies a
 * map into an unmodifiable one, so later changes to the source map never reach the descriptor.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds field descriptors from property maps keyed by the property's type.
 */
public final class DescriptorHelper {
    private DescriptorHelper() {}

    public static Map<Class<?>, Object> propertyMap(Class<?> type, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    public static Map<Class<?>, Object> buildDescriptor(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }
}
