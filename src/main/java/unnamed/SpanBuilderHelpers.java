/*
 * Both helpers return a builder so calls can chain, and each returns b unchanged when its input is
 * null.
 */
package unnamed;

import com.tencent.opentelemetry.api.common.AttributeKey;
import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.api.trace.SpanBuilder;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Helpers that copy attributes and a start {@link Instant} onto a {@link SpanBuilder}.
 */
public final class SpanBuilderHelpers {

  public static SpanBuilder addAttributes(SpanBuilder b, Attributes attrs) {
    if (attrs != null && !attrs.isEmpty()) {
      // The raw cast lets setAttribute accept the key and value pair that forEach supplies; when
      // attrs is empty, b is returned without any calls.
      attrs.forEach((k, v) -> b.setAttribute((AttributeKey) k, v));
    }
    return b;
  }

  public static SpanBuilder setStartTime(SpanBuilder b, Instant instant) {
    // The timestamp in nanoseconds is the epoch seconds times one billion plus the nano field, so
    // epoch second 2 with nano 500 gives 2000000500.
    return instant == null ? b : b.setStartTimestamp(
      TimeUnit.SECONDS.toNanos(instant.getEpochSecond()) + instant.getNano(), TimeUnit.NANOSECONDS);
  }

}
