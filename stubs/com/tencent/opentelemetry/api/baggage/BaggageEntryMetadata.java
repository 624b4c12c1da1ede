// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.baggage;

/** The metadata of one baggage entry; empty() gives the empty one. */
public final class BaggageEntryMetadata {
    private static final BaggageEntryMetadata EMPTY = new BaggageEntryMetadata("");

    private final String value;

    private BaggageEntryMetadata(String value) {
        this.value = value;
    }

    public static BaggageEntryMetadata empty() {
        return EMPTY;
    }

    @Override public String toString() { return "metadata(" + value + ")"; }
}
