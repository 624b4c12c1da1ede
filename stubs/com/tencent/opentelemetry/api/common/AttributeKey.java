// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.common;

/** A named key that carries the type of the value put under it. */
public interface AttributeKey<T> {
    String getKey();

    AttributeType getType();
}
