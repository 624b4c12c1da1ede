// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.sdk.metrics.internal.state;

public final class MeterProviderSharedState {
}
