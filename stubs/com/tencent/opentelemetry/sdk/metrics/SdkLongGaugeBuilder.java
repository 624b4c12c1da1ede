// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.sdk.metrics;

import com.tencent.opentelemetry.sdk.metrics.internal.state.MeterProviderSharedState;
import com.tencent.opentelemetry.sdk.metrics.internal.state.MeterSharedState;

/**
 * Only holds and prints a gauge's name, description, unit and shared state, whereas the
 * OpenTelemetry SDK class also builds gauges.
 */
public final class SdkLongGaugeBuilder {
    private final MeterProviderSharedState meterProviderSharedState;
    private final MeterSharedState meterSharedState;
    private final String name;
    private final String description;
    private final String unit;

    public SdkLongGaugeBuilder(MeterProviderSharedState meterProviderSharedState, MeterSharedState meterSharedState,
            String name, String description, String unit) {
        this.meterProviderSharedState = meterProviderSharedState;
        this.meterSharedState = meterSharedState;
        this.name = name;
        this.description = description;
        this.unit = unit;
    }

    @Override public String toString() {
        return "SdkLongGaugeBuilder{name=" + name + ", description=" + description + ", unit=" + unit + "}";
    }
}
