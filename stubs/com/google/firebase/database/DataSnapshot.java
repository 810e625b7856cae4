// Stand-in for the Realtime Database's DataSnapshot (com.google.firebase.database): a key and a
// copy of the node's value, mapped onto a class's public fields.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The node's key. */
    public String getKey() {
        return key;
    }

    /** The node mapped onto the class's public fields; null for a missing node. */
    public <T> T getValue(Class<T> clazz) {
        if (value == null) return null;
        // A leaf value throws here even for String.class; Firebase returns it.
        if (!(value instanceof Map)) throw new IllegalStateException("Cannot map " + value + " onto " + clazz.getName());
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            T object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getFields()) {
                Object v = map.get(field.getName());
                if (v == null || Modifier.isStatic(field.getModifiers())) continue;
                field.set(object, convert(v, field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (type == String.class) return String.valueOf(v);
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == double.class || type == Double.class) return n.doubleValue();
        return v;
    }
}
