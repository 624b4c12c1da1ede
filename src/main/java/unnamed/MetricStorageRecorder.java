/*
 * Records one double or long measurement into metric storage. It binds the attributes to a storage
 * handle, records the value through that handle, then releases the handle.
 */
package unnamed;

import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.context.Context;
import com.tencent.opentelemetry.sdk.metrics.internal.state.BoundStorageHandle;
import com.tencent.opentelemetry.sdk.metrics.internal.state.WriteableMetricStorage;

public final class MetricStorageRecorder {
    public static void recordDouble(WriteableMetricStorage storage, double value, Attributes attributes, Context context) {
        BoundStorageHandle handle = storage.bind(attributes);
        try {
            handle.recordDouble(value, attributes, context);
        } finally {
            // The release runs in finally, so the bound handle is given back even when the record
            // call throws. Each call binds and releases again, and no handle is kept between
            // calls.
            handle.release();
        }
    }

    public static void recordLong(WriteableMetricStorage storage, long value, Attributes attributes, Context context) {
        BoundStorageHandle handle = storage.bind(attributes);
        try {
            handle.recordLong(value, attributes, context);
        } finally {
            handle.release();
        }
    }
}
