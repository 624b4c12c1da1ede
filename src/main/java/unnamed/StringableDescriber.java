/*
 * Returns the fixed text "Stringable" whatever argument is passed, including null.
 */
package unnamed;

import com.linecorp.linesdk.message.Stringable;

public final class StringableDescriber {
    public static String describe(Stringable stringable) {
        return "Stringable";
    }
}
