// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.baggage;

public interface BaggageBuilder {
    BaggageBuilder put(String key, String value, BaggageEntryMetadata metadata);
}
