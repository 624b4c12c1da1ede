/*
 * Accepts an observable long gauge and does nothing with it.
 */
package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableLongGauge;

public final class ObservableLongGaugeSink {
    public static void accept(ObservableLongGauge asyncInstrument) {
    }
}
