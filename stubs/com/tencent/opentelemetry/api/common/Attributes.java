// Stand-in for the relocated OpenTelemetry (com.tencent.opentelemetry), not the real SDK.
package com.tencent.opentelemetry.api.common;

import java.util.function.BiConsumer;

public interface Attributes {
    boolean isEmpty();

    void forEach(BiConsumer<? super AttributeKey<?>, ? super Object> consumer);
}
