// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.internal;

import com.tencent.opentelemetry.api.common.AttributeKey;
import com.tencent.opentelemetry.api.common.AttributeType;

import java.util.Objects;

public final class InternalAttributeKeyImpl<T> implements AttributeKey<T> {
    private final String key;
    private final AttributeType type;

    private InternalAttributeKeyImpl(String key, AttributeType type) {
        this.key = Objects.requireNonNull(key, "key");
        this.type = Objects.requireNonNull(type, "type");
    }

    public static <T> AttributeKey<T> create(String key, AttributeType type) {
        return new InternalAttributeKeyImpl<>(key, type);
    }

    @Override public String getKey() { return key; }

    @Override public AttributeType getType() { return type; }

    @Override public boolean equals(Object o) {
        return o instanceof InternalAttributeKeyImpl && key.equals(((InternalAttributeKeyImpl<?>) o).key)
                && type == ((InternalAttributeKeyImpl<?>) o).type;
    }

    @Override public int hashCode() { return Objects.hash(key, type); }

    @Override public String toString() { return key + ":" + type; }
}
