package com.tornenor.module_umi.UI.Fragments.Loading;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tornenor.module_umi.R;
import com.tornenor.module_umi.UI.Fragments.SplashVideo.SplashBgPreloader;
import com.tornenor.module_umi.Utils.LayoutPreloader;

/**
 * The overlay's background: the preloaded splash background, shown as soon as it is ready.
 */
public class LoadingFragment extends Fragment {
    private final Runnable showBackground = this::showBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutPreloader.getInstance().obtain(inflater, R.layout.fragment_loading, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showBackground();
        SplashBgPreloader.addReadyCallback(showBackground);
    }

    @Override
    public void onDestroyView() {
        SplashBgPreloader.removeReadyCallback(showBackground);
        super.onDestroyView();
    }

    private void showBackground() {
        Bitmap bitmap = SplashBgPreloader.getBitmap();
        View view = getView();
        if (bitmap != null && view != null) {
            ((ImageView) view.findViewById(R.id.umi_loading_bg)).setImageBitmap(bitmap);
        }
    }
}
