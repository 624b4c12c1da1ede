// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.trace;

import com.tencent.opentelemetry.api.common.AttributeKey;

import java.util.concurrent.TimeUnit;

public interface SpanBuilder {
    <T> SpanBuilder setAttribute(AttributeKey<T> key, T value);

    SpanBuilder setStartTimestamp(long startTimestamp, TimeUnit unit);
}
