/*
 * Static factories that turn a plain string name into a typed attribute key, pairing it with one
 * of eight attribute types through InternalAttributeKeyImpl.create. The put helpers in
 * AttributesBuilderExtensions call these to build the key for each value they store.
 */
package unnamed;

import com.tencent.opentelemetry.api.common.AttributeKey;
import com.tencent.opentelemetry.api.common.AttributeType;
import com.tencent.opentelemetry.api.internal.InternalAttributeKeyImpl;

public final class AttributeKeys {
    /**
     * The factories differ only in the AttributeType passed. Each returns the raw AttributeKey, so
     * the compiler does not check the value type against the key.
     */
    public static AttributeKey booleanArrayKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.BOOLEAN_ARRAY);
    }

    public static AttributeKey booleanKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.BOOLEAN);
    }

    public static AttributeKey doubleArrayKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.DOUBLE_ARRAY);
    }

    public static AttributeKey doubleKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.DOUBLE);
    }

    public static AttributeKey longArrayKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.LONG_ARRAY);
    }

    public static AttributeKey longKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.LONG);
    }

    public static AttributeKey stringArrayKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.STRING_ARRAY);
    }

    public static AttributeKey stringKey(String str) {
        return InternalAttributeKeyImpl.create(str, AttributeType.STRING);
    }
}
