// Stand-in for Unity's UnityPlayerActivity, not the real SDK.
package com.unity3d.player;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Holds the game's view, hidden until the launcher reveals it, under whatever content is set later.
 */
public class UnityPlayerActivity extends FragmentActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.setVisibility(View.INVISIBLE);
        setContentView(mUnityPlayer);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mUnityPlayer != null && mUnityPlayer.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(mUnityPlayer, 0);
        }
    }
}
