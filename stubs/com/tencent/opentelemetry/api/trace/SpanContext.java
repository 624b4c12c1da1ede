// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.trace;

public interface SpanContext {
    String getTraceId();

    String getSpanId();

    TraceFlags getTraceFlags();
}
