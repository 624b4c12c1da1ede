package com.tornenor.module_umi.UI.Fragments.UpdateTips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tornenor.module_umi.Helper.ReportEvents;
import com.tornenor.module_umi.Helper.ReportHelper;
import com.tornenor.module_umi.R;
import com.tornenor.module_umi.Utils.LayoutPreloader;

/**
 * Tells the player an update is recommended; OK closes it.
 */
public class UpdateTipsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutPreloader.getInstance().obtain(inflater, R.layout.fragment_update_tips, container);
        ReportHelper.getInstance().report(ReportEvents.FLOW_UPDATE_TIPS_SHOW);
        view.findViewById(R.id.umi_update_tips_ok).setOnClickListener(v -> {
            ReportHelper.getInstance().report(ReportEvents.FLOW_UPDATE_TIPS_CLICK);
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        return view;
    }
}
