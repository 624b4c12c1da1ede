/*
 * Each call returns a new GetTopicsRequest.Builder, so callers never share builder state.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

/**
 * Creates a new {@link GetTopicsRequest.Builder}.
 */
public final class GetTopicsRequestBuilderFactory {
  public static GetTopicsRequest.Builder create() {
    return new GetTopicsRequest.Builder();
  }
}
