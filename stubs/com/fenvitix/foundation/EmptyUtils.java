// Stand-in for the INTL SDK's EmptyUtils, not the real SDK.
package com.fenvitix.foundation;

public class EmptyUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
