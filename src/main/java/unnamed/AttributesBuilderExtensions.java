/*
 * Static helpers that put typed values into an OpenTelemetry AttributesBuilder under a string
 * name, and return that same builder so calls can chain. Each helper builds the typed key through
 * AttributeKeys. Scalars are boxed before the put, primitive arrays become lists through
 * ArrayBackedAttributesBuilder.toList, and string arrays become lists through Arrays.asList.
 */
package unnamed;

import com.tencent.opentelemetry.api.common.ArrayBackedAttributesBuilder;
import com.tencent.opentelemetry.api.common.AttributeKey;
import com.tencent.opentelemetry.api.common.AttributesBuilder;

import java.util.Arrays;
import java.util.function.Predicate;

public final class AttributesBuilderExtensions {
    public static AttributesBuilder putDouble(AttributesBuilder _this, String key, double value) {
        return _this.put(AttributeKeys.doubleKey(key), Double.valueOf(value));
    }

    public static AttributesBuilder putLong(AttributesBuilder _this, String key, long value) {
        return _this.put(AttributeKeys.longKey(key), Long.valueOf(value));
    }

    public static AttributesBuilder putString(AttributesBuilder _this, String key, String value) {
        return _this.put(AttributeKeys.stringKey(key), value);
    }

    public static AttributesBuilder putBoolean(AttributesBuilder _this, String key, boolean value) {
        return _this.put(AttributeKeys.booleanKey(key), Boolean.valueOf(value));
    }

    public static AttributesBuilder putDoubleArray(AttributesBuilder _this, String key, double... values) {
        // A null array returns the builder untouched and adds no key, while an empty array is
        // still put, as an empty list.
        if (values == null) {
            return _this;
        }
        return _this.put(AttributeKeys.doubleArrayKey(key), ArrayBackedAttributesBuilder.toList(values));
    }

    public static AttributesBuilder putLongArray(AttributesBuilder _this, String key, long... values) {
        if (values == null) {
            return _this;
        }
        return _this.put(AttributeKeys.longArrayKey(key), ArrayBackedAttributesBuilder.toList(values));
    }

    public static AttributesBuilder putStringArray(AttributesBuilder _this, String key, String... values) {
        if (values == null) {
            return _this;
        }
        // Arrays.asList gives a fixed-size list view backed by the caller's array, so later writes
        // into that array show through the stored list.
        return _this.put(AttributeKeys.stringArrayKey(key), Arrays.asList(values));
    }

    public static AttributesBuilder putBooleanArray(AttributesBuilder _this, String key, boolean... values) {
        if (values == null) {
            return _this;
        }
        return _this.put(AttributeKeys.booleanArrayKey(key), ArrayBackedAttributesBuilder.toList(values));
    }

    /**
     * Both withFilter and withKey ignore their second argument and hand back the builder as it is.
     */
    public static AttributesBuilder withFilter(AttributesBuilder _this, Predicate predicate) {
        return _this;
    }

    public static AttributesBuilder withKey(AttributesBuilder _this, AttributeKey key) {
        return _this;
    }
}
