/*
 * Inflates the fragment_home layout and hands it back as the fragment's view, with nothing else
 * set up here.
 */
package com.fendatia.android.psg.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.utility.JustifiedTextView;

public class HomeFragment extends Fragment {
    JustifiedTextView Paragraph1, Paragraph2, Paragraph3;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout params; false leaves attaching the view to the
        // fragment manager.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        return view;

    }
}
