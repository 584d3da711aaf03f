package com.melmevel.android.a6.activity.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmevel.android.a6.R;

/**
 * A fragment showing the details of the selected option category. Its view is
 * inflated only once and reused afterwards.
 */
public class OptionDetailsFragment extends Fragment {

    private View mView;

    public OptionDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated once and reused; the host casts this view to ViewFlipper, so the layout
            // root must be one.
            mView = inflater.inflate(R.layout.option_details_fragment, container, false);
        }
        return mView;
    }
}
