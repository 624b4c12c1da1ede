// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.trace;

/** A span id: 16 lowercase hex characters, not all zero. */
public final class SpanId {
    private static final int LENGTH = 16;

    private SpanId() {
    }

    public static int getLength() {
        return LENGTH;
    }

    public static boolean isValid(CharSequence spanId) {
        return spanId != null && spanId.toString().matches("[0-9a-f]{" + LENGTH + "}")
                && !spanId.toString().matches("0+");
    }
}
