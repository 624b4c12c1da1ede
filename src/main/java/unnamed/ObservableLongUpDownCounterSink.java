/*
 * Accepts an observable long up-down counter and does nothing with it.
 */
package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableLongUpDownCounter;

public final class ObservableLongUpDownCounterSink {
    public static void accept(ObservableLongUpDownCounter asyncInstrument) {
    }
}
