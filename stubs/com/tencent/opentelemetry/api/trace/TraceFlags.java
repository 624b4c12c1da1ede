// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.trace;

/** The trace flags byte; its lowest bit is the sampled flag. */
public final class TraceFlags {
    private static final byte SAMPLED_BIT = 0x01;

    private final byte value;

    private TraceFlags(byte value) {
        this.value = value;
    }

    public static TraceFlags fromByte(byte value) {
        return new TraceFlags(value);
    }

    public boolean isSampled() {
        return (value & SAMPLED_BIT) != 0;
    }

    @Override public String toString() { return String.format("%02x", value); }
}
