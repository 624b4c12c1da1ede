/*
 * Adds one key and value to an OpenTelemetry baggage builder with empty entry metadata, and
 * returns what the builder's put returns so calls can chain.
 */
package unnamed;

import com.tencent.opentelemetry.api.baggage.BaggageBuilder;
import com.tencent.opentelemetry.api.baggage.BaggageEntryMetadata;

public final class BaggageEntryAdder {

  public static BaggageBuilder put(BaggageBuilder builder, String key, String value) {
    return builder.put(key, value, BaggageEntryMetadata.empty());
  }

}
