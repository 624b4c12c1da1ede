// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.sdk.metrics.internal.state;

import com.tencent.opentelemetry.api.common.Attributes;

public interface WriteableMetricStorage {
    BoundStorageHandle bind(Attributes attributes);
}
