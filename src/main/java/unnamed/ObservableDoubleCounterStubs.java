package unnamed;

import com.tencent.opentelemetry.api.metrics.ObservableDoubleCounter;

/**
 * No-op stub for {@link ObservableDoubleCounter}.
 */
public final class ObservableDoubleCounterStubs {

  /**
   * Does nothing; the counter is neither read nor closed.
   */
  public static void noOp(ObservableDoubleCounter counter) {}

}
