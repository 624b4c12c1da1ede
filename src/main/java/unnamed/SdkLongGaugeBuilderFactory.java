/*
 * A SwapBuilder whose newBuilder makes an SdkLongGaugeBuilder. It passes on the provider and meter
 * shared state along with the given name, description and unit, and returns the builder typed only
 * as Object.
 */
package unnamed;

import com.tencent.opentelemetry.sdk.metrics.AbstractInstrumentBuilder;
import com.tencent.opentelemetry.sdk.metrics.SdkLongGaugeBuilder;
import com.tencent.opentelemetry.sdk.metrics.internal.state.MeterProviderSharedState;
import com.tencent.opentelemetry.sdk.metrics.internal.state.MeterSharedState;

public final class SdkLongGaugeBuilderFactory implements AbstractInstrumentBuilder.SwapBuilder {
    @Override
    public final Object newBuilder(MeterProviderSharedState meterProviderSharedState, MeterSharedState meterSharedState, String name, String description, String unit) {
        return new SdkLongGaugeBuilder(meterProviderSharedState, meterSharedState, name, description, unit);
    }
}
