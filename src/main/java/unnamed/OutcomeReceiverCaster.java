/*
 * Casts any object to OutcomeReceiver; null passes through, and a mismatched type throws.
 */
package unnamed;

import android.os.OutcomeReceiver;

public final class OutcomeReceiverCaster {
    public static OutcomeReceiver cast(Object obj) {
        return (OutcomeReceiver) obj;
    }
}
