// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.sdk.trace.data;

import com.tencent.opentelemetry.api.trace.SpanContext;

public interface SpanData {
    SpanContext getSpanContext();

    SpanContext getParentSpanContext();
}
