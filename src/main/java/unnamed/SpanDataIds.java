package unnamed;

import com.tencent.opentelemetry.sdk.trace.data.SpanData;

/**
 * Static accessors for the trace, span and parent span ids of a {@link SpanData}.
 */
public final class SpanDataIds {

  public static String getTraceId(SpanData span) {
    return span.getSpanContext().getTraceId();
  }

  public static String getSpanId(SpanData span) {
    return span.getSpanContext().getSpanId();
  }

  public static String getParentSpanId(SpanData span) {
    // For a root span the parent context is invalid, so this returns the invalid span id.
    return span.getParentSpanContext().getSpanId();
  }

}
