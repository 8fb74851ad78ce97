/*
 * Shows one guide page's number out of count. Only on the last page does it reveal the enter
 * button, wired to BackToMainListener.
 */
package com.fx678.shenyin5.finace.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;

/**
 * One page of the first-launch guide (args "position" and "come4"). The last page's button opens
 * the dashboard.
 */
public class HomeFragment extends Fragment {

    /** The number of guide pages. */
    public static int count = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.home_guide_page, container, false);
        // Arguments must be set; a missing position reads as 0, the first page.
        int position = getArguments().getInt("position");
        ((TextView) page.findViewById(R.id.guide_page_number)).setText((position + 1) + "/" + count);
        View enter = page.findViewById(R.id.guide_enter);
        // With count 3, position 2 shows "3/3" and the button. count is a static field, so
        // changing it moves which page is last.
        if (position == count - 1) {
            enter.setVisibility(View.VISIBLE);
            enter.setOnClickListener(new BackToMainListener(this));
        }
        return page;
    }
}
