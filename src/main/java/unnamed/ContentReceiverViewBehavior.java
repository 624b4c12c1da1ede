package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * Consumes nothing: all the content is handed back, so the view's default handling gets it.
 */
public final class ContentReceiverViewBehavior implements OnReceiveContentViewBehavior {
    @Override public ContentInfoCompat onReceiveContent(ContentInfoCompat payload) { return payload; }
}
