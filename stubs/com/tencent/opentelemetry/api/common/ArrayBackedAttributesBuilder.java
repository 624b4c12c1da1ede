// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.common;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Keeps the entries in insertion order; a later put under an equal key replaces the value. */
public final class ArrayBackedAttributesBuilder implements AttributesBuilder {
    private final Map<AttributeKey<?>, Object> entries = new LinkedHashMap<>();

    /**
     * Stores null keys and values as given; OpenTelemetry's builder skips a put with a null value,
     * a null key or an empty key name.
     */
    @Override public <T> AttributesBuilder put(AttributeKey<T> key, T value) {
        entries.put(key, value);
        return this;
    }

    @Override public Attributes build() {
        Map<AttributeKey<?>, Object> copy = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
        return new Attributes() {
            @Override public boolean isEmpty() { return copy.isEmpty(); }

            @Override public void forEach(BiConsumer<? super AttributeKey<?>, ? super Object> consumer) {
                copy.forEach(consumer);
            }

            @Override public String toString() { return copy.toString(); }
        };
    }

    public static List<Double> toList(double... values) {
        return ImmutableList.copyOf(Doubles.asList(values));
    }

    public static List<Long> toList(long... values) {
        return ImmutableList.copyOf(Longs.asList(values));
    }

    public static List<Boolean> toList(boolean... values) {
        return ImmutableList.copyOf(Booleans.asList(values));
    }
}
