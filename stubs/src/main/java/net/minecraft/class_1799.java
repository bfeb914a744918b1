// Stand-in for the game's class_1799 (item stack; item plus a component map): a plain replacement with only what the mod uses; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no count: EMPTY is an air stack and method_7960 checks only for air, while the game also
 * treats a zero-count stack as empty.
 */
public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.AIR);
    private final class_1792 field_8038;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        field_8038 = item.method_8389();
        components.put(class_9334.field_54199, class_2960.method_12829(field_8038.id()));
    }

    public class_1792 method_7909() { return field_8038; }
    public boolean method_7960() { return field_8038 == class_1802.AIR; }
    public boolean method_31574(class_1792 item) { return field_8038 == item; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(field_8038);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    public boolean method_7958() {
        Boolean o = method_58694(class_9334.field_49641);
        if (o != null) return o;
        class_9304 e = method_58694(class_9334.field_49633);
        return e != null && !e.method_57534().isEmpty();
    }

    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43470(field_8038.id());
    }
}
