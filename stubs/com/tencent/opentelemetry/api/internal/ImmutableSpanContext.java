// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.internal;

import com.tencent.opentelemetry.api.trace.SpanContext;
import com.tencent.opentelemetry.api.trace.SpanId;
import com.tencent.opentelemetry.api.trace.TraceFlags;
import com.tencent.opentelemetry.api.trace.TraceId;
import com.tencent.opentelemetry.api.trace.TraceState;

import com.google.common.base.Strings;

public final class ImmutableSpanContext implements SpanContext {
    /**
     * Its trace state is null here, where OpenTelemetry's invalid context holds the default, empty
     * TraceState.
     */
    public static final SpanContext INVALID = new ImmutableSpanContext(Strings.repeat("0", TraceId.getLength()),
            Strings.repeat("0", SpanId.getLength()), TraceFlags.fromByte((byte) 0), null, false);

    private final String traceId;
    private final String spanId;
    private final TraceFlags traceFlags;
    private final TraceState traceState;
    private final boolean remote;

    private ImmutableSpanContext(String traceId, String spanId, TraceFlags traceFlags, TraceState traceState,
            boolean remote) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceFlags = traceFlags;
        this.traceState = traceState;
        this.remote = remote;
    }

    /** Ids that fail their checks give INVALID, unless skipIdValidation is set. */
    public static SpanContext create(String traceId, String spanId, TraceFlags traceFlags, TraceState traceState,
            boolean remote, boolean skipIdValidation) {
        if (!skipIdValidation && !(TraceId.isValid(traceId) && SpanId.isValid(spanId))) {
            return INVALID;
        }
        return new ImmutableSpanContext(traceId, spanId, traceFlags, traceState, remote);
    }

    @Override public String getTraceId() { return traceId; }

    @Override public String getSpanId() { return spanId; }

    @Override public TraceFlags getTraceFlags() { return traceFlags; }

    @Override public String toString() {
        return "SpanContext{traceId=" + traceId + ", spanId=" + spanId + ", flags=" + traceFlags
                + ", remote=" + remote + "}";
    }
}
