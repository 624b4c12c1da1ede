// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.internal;

import com.google.common.io.BaseEncoding;

public final class OtelEncodingUtils {
    private OtelEncodingUtils() {
    }

    /** Decodes the first length hex characters of value into length / 2 bytes. */
    public static byte[] bytesFromBase16(CharSequence value, int length) {
        return BaseEncoding.base16().lowerCase().decode(value.subSequence(0, length));
    }
}
