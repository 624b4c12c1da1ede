// Stand-in for Unity's player view, not the real SDK.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The game's view. Messages sent to the game go to the game's receiver, which the host sets.
 */
public class UnityPlayer extends FrameLayout {

    /** The game's scripts, receiving UnitySendMessage calls. */
    public interface MessageReceiver {
        void onMessage(String gameObject, String method, String message);
    }

    public static volatile MessageReceiver receiver;
    private boolean hasFocus;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        MessageReceiver r = receiver;
        if (r != null) r.onMessage(gameObject, method, message);
    }

    public void windowFocusChanged(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    /** Whether the game was told it has the window's focus. */
    public boolean isGameFocused() {
        return hasFocus;
    }
}
