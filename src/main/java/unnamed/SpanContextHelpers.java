/*
 * Static helpers over OpenTelemetry span contexts: they return the shared invalid context, check
 * validity and the sampled flag, decode the hex trace and span ids into bytes, and build local or
 * remote contexts through ImmutableSpanContext.create.
 */
package unnamed;

import com.tencent.opentelemetry.api.internal.ImmutableSpanContext;
import com.tencent.opentelemetry.api.internal.OtelEncodingUtils;
import com.tencent.opentelemetry.api.trace.SpanContext;
import com.tencent.opentelemetry.api.trace.SpanId;
import com.tencent.opentelemetry.api.trace.TraceFlags;
import com.tencent.opentelemetry.api.trace.TraceId;
import com.tencent.opentelemetry.api.trace.TraceState;

/**
 * Helpers for creating and inspecting {@link SpanContext} instances.
 */
public final class SpanContextHelpers {

  public static SpanContext getInvalid() {
    return ImmutableSpanContext.INVALID;
  }

  /**
   * A context counts as valid only when both its trace id and its span id pass their checks; trace
   * flags and trace state are not inspected.
   */
  public static boolean isValid(SpanContext context) {
    return TraceId.isValid(context.getTraceId()) && SpanId.isValid(context.getSpanId());
  }

  public static boolean isSampled(SpanContext context) {
    return context.getTraceFlags().isSampled();
  }

  /**
   * Decodes the base-16 trace id string into bytes, passing TraceId.getLength() as the expected
   * length.
   */
  public static byte[] getTraceIdBytes(SpanContext context) {
    return OtelEncodingUtils.bytesFromBase16(context.getTraceId(), TraceId.getLength());
  }

  public static byte[] getSpanIdBytes(SpanContext context) {
    return OtelEncodingUtils.bytesFromBase16(context.getSpanId(), SpanId.getLength());
  }

  public static SpanContext createLocal(
      String traceId,
      String spanId,
      TraceFlags traceFlags,
      TraceState traceState
  ) {
    // Differs from createRemote only in the fifth argument, which is false here and true there;
    // the sixth argument is false in both.
    return ImmutableSpanContext.create(traceId, spanId, traceFlags, traceState, false, false);
  }

  public static SpanContext createRemote(
      String traceId,
      String spanId,
      TraceFlags traceFlags,
      TraceState traceState
  ) {
    return ImmutableSpanContext.create(traceId, spanId, traceFlags, traceState, true, false);
  }

}
