// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.baggage;

/** The metadata of one baggage entry; b() gives the empty one. */
public final class b_2 {
    private static final b_2 EMPTY = new b_2("");

    private final String value;

    private b_2(String value) {
        this.value = value;
    }

    public static b_2 b() {
        return EMPTY;
    }

    @Override public String toString() { return "metadata(" + value + ")"; }
}
