/*
 * Provides a method that takes an observable double up-down counter and does nothing with it.
 */
package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableDoubleUpDownCounter;

/**
 * No-op stub for {@link ObservableDoubleUpDownCounter}.
 */
public final class ObservableDoubleUpDownCounterStubs {

  public static void noOp(ObservableDoubleUpDownCounter counter) {}

}
