// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.trace;

/** A trace id: 32 lowercase hex characters, not all zero. */
public final class TraceId {
    private static final int LENGTH = 32;

    private TraceId() {
    }

    public static int getLength() {
        return LENGTH;
    }

    public static boolean isValid(CharSequence traceId) {
        return traceId != null && traceId.toString().matches("[0-9a-f]{" + LENGTH + "}")
                && !traceId.toString().matches("0+");
    }
}
