package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableDoubleGauge;

/**
 * No-op stub for {@link ObservableDoubleGauge}.
 */
public final class ObservableDoubleGaugeStubs {

  /**
   * Does nothing; the gauge is neither read nor closed.
   */
  public static void noOp(ObservableDoubleGauge gauge) {}

}
