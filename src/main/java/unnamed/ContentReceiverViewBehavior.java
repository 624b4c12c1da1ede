package unnamed;

import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Declares no members and relies entirely on what the interface itself supplies.
 */
public final class ContentReceiverViewBehavior implements OnReceiveContentViewBehavior {
}
