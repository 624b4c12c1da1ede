// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.sdk.metrics.internal.state;

import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.context.Context;

public interface BoundStorageHandle {
    void recordLong(long value, Attributes attributes, Context context);

    void recordDouble(double value, Attributes attributes, Context context);

    void release();
}
