// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.common;

public interface AttributesBuilder {
    <T> AttributesBuilder put(AttributeKey<T> key, T value);

    Attributes build();
}
