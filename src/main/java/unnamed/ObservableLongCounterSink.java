/*
 * Accepts an observable long counter and does nothing with it.
 */
package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableLongCounter;

public final class ObservableLongCounterSink {
    public static void accept(ObservableLongCounter asyncInstrument) {
    }
}
