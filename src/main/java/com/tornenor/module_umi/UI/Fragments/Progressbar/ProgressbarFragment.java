package com.tornenor.module_umi.UI.Fragments.Progressbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornenor.module_umi.R;
import com.tornenor.module_umi.Utils.LayoutPreloader;

/**
 * Shows the running task's name, message and percent.
 */
public class ProgressbarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutPreloader.getInstance().obtain(inflater, R.layout.fragment_progressbar, container);
    }

    public void update(ProgressUpdateEventData data) {
        View view = getView();
        if (view == null) return;
        ((TextView) view.findViewById(R.id.umi_progress_task)).setText(data.getTaskName());
        ((TextView) view.findViewById(R.id.umi_progress_message)).setText(data.getMessage());
        ((ProgressBar) view.findViewById(R.id.umi_progress_bar)).setProgress(data.getProgress());
        ((TextView) view.findViewById(R.id.umi_progress_percent)).setText(data.getProgress() + "%");
    }
}
