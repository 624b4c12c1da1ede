/*
 * Tests the OpenTelemetry helpers in unnamed with small hand-written SpanBuilder, SpanData and
 * BoundStorageHandle objects that record what they receive. Attributes built with the typed put
 * helpers are copied onto a span builder and into a metric recording. They are compared by key,
 * type and value through typed. Span contexts are made from hex trace and span ids and checked for
 * validity, sampling and byte decoding.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.opentelemetry.api.common.ArrayBackedAttributesBuilder;
import com.tencent.opentelemetry.api.common.AttributeKey;
import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.api.common.AttributesBuilder;
import com.tencent.opentelemetry.api.trace.SpanBuilder;
import com.tencent.opentelemetry.api.trace.SpanContext;
import com.tencent.opentelemetry.api.trace.TraceFlags;
import com.tencent.opentelemetry.sdk.metrics.internal.state.BoundStorageHandle;
import com.tencent.opentelemetry.sdk.trace.data.SpanData;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class OpenTelemetryHelpersTest {
  /**
   * 32 lowercase hex characters, the trace id length; SPAN has 16, the span id length.
   */
  static final String TRACE = "4bf92f3577b34da6a3ce929d0e0e4736";
  static final String SPAN = "00f067aa0ba902b7";
  /**
   * Flag byte 1 sets the sampled bit.
   */
  static final TraceFlags SAMPLED = TraceFlags.fromByte((byte) 1);

  /**
   * Keys appear as name:TYPE, so the same name with different types stays distinct; the
   * LinkedHashMap keeps the order forEach gives.
   */
  static Map<String, Object> typed(Attributes attrs) {
    Map<String, Object> seen = new LinkedHashMap<>();
    attrs.forEach((k, v) -> seen.put(k.getKey() + ":" + k.getType(), v));
    return seen;
  }

  @Test public void attributesSpansAndMetricsGoThroughTheHelpers() {
    AttributesBuilder b = new ArrayBackedAttributesBuilder();
    AttributesBuilderExtensions.putLong(b, "n", 3);
    AttributesBuilderExtensions.putDoubleArray(b, "d", 1.5, 2.5);
    Attributes attrs = b.build();
    Map<String, Object> seen = new LinkedHashMap<>();
    long[] start = {0};
    // Each override records its input and returns this, so the helpers' chained calls keep
    // working.
    SpanBuilder span = new SpanBuilder() {
      @Override public SpanBuilder setAttribute(AttributeKey k, Object v) {
        seen.put(k.getKey() + ":" + k.getType(), v);
        return this;
      }

      @Override public SpanBuilder setStartTimestamp(long t, TimeUnit unit) {
        start[0] = unit.toNanos(t);
        return this;
      }
    };
    // addAttributes returns the builder that setStartTime then uses. 2 s plus 500 ns converts to 2
    // 000 000 500 ns.
    SpanBuilderHelpers.setStartTime(SpanBuilderHelpers.addAttributes(span, attrs), Instant.ofEpochSecond(2, 500));
    assertEquals("{n:LONG=3, d:DOUBLE_ARRAY=[1.5, 2.5]}", seen.toString());
    assertEquals(2_000_000_500L, start[0]);

    SpanContext parent = SpanContextHelpers.createRemote(TRACE, SPAN, SAMPLED, null);
    assertTrue(SpanContextHelpers.isSampled(parent));
    // The invalid context does not carry the sampled flag.
    assertFalse(SpanContextHelpers.isSampled(SpanContextHelpers.getInvalid()));
    SpanData data = new SpanData() {
      @Override public SpanContext getSpanContext() { return SpanContextHelpers.getInvalid(); }

      @Override public SpanContext getParentSpanContext() { return parent; }
    };
    assertEquals(SPAN, SpanDataIds.getParentSpanId(data));
    // The invalid context's span id reads as 16 zero characters.
    assertEquals("0000000000000000", SpanDataIds.getSpanId(data));

    List<String> calls = new ArrayList<>();
    // The lambda hands back a handle that logs each call. The expected list shows one recordLong
    // with the attributes, then release, and no double recording.
    MetricStorageRecorder.recordLong(a -> new BoundStorageHandle() {
      @Override public void recordLong(long v, Attributes at, com.tencent.opentelemetry.context.Context c) {
        calls.add("long " + v + " " + typed(at));
      }

      @Override public void recordDouble(double v, Attributes at, com.tencent.opentelemetry.context.Context c) {
        calls.add("double " + v);
      }

      @Override public void release() { calls.add("release"); }
    }, 7, attrs, null);
    assertEquals("[long 7 {n:LONG=3, d:DOUBLE_ARRAY=[1.5, 2.5]}, release]", calls.toString());
  }

  @Test public void idsAreCheckedBeforeUse() {
    assertTrue(SpanContextHelpers.isValid(SpanContextHelpers.createLocal(TRACE, SPAN, SAMPLED, null)));
    // Each pair breaks one rule: uppercase hex, an all-zero span id, a trace id one character
    // short, or a span id one character long.
    for (String[] ids : new String[][] {{TRACE.toUpperCase(), SPAN}, {TRACE, "0000000000000000"},
        {TRACE.substring(1), SPAN}, {TRACE, SPAN + "0"}}) {
      assertFalse(SpanContextHelpers.isValid(SpanContextHelpers.createLocal(ids[0], ids[1], SAMPLED, null)));
    }
  }

  @Test public void idsDecodeFromHex() {
    SpanContext c = SpanContextHelpers.createRemote(TRACE, SPAN, SAMPLED, null);
    assertArrayEquals(new byte[] {0, (byte) 0xf0, 0x67, (byte) 0xaa, 0x0b, (byte) 0xa9, 0x02, (byte) 0xb7},
        SpanContextHelpers.getSpanIdBytes(c));
    byte[] trace = SpanContextHelpers.getTraceIdBytes(c);
    // A 32-character trace id decodes to 16 bytes.
    assertEquals(16, trace.length);
    assertEquals(0x4b, trace[0]);
    assertEquals(0x36, trace[15]);
  }

  @Test public void nullArraysLeaveTheBuilderUnchanged() {
    AttributesBuilder b = new ArrayBackedAttributesBuilder();
    AttributesBuilderExtensions.putLongArray(b, "l", (long[]) null);
    AttributesBuilderExtensions.putStringArray(b, "s", (String[]) null);
    // Called with no values, the varargs form gets an empty array and adds an empty entry, unlike
    // the explicit null arrays above, which add nothing.
    AttributesBuilderExtensions.putBooleanArray(b, "e");
    assertEquals("{e:BOOLEAN_ARRAY=[]}", typed(b.build()).toString());
  }
}
