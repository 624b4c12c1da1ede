package com.tornenor.module_umi.UI.Fragments.MessageBox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornenor.module_umi.R;
import com.tornenor.module_umi.Utils.LayoutPreloader;

/**
 * Shows a task's error message; OK closes it.
 */
public class MessageBoxFragment extends Fragment {
    private static final String ARG_MESSAGE = "message";

    public static MessageBoxFragment newInstance(String message) {
        MessageBoxFragment fragment = new MessageBoxFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutPreloader.getInstance().obtain(inflater, R.layout.fragment_messagebox, container);
        ((TextView) view.findViewById(R.id.umi_message_text)).setText(requireArguments().getString(ARG_MESSAGE));
        view.findViewById(R.id.umi_message_ok).setOnClickListener(
                v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }
}
