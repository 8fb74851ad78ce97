/*
 * Shows one home-screen advert strip and reports its title and url to the hosting activity.
 * onAttach requires the activity to be an AdInfoListener. onCreateView inflates one of two layouts
 * chosen by the "position" argument. bindAd then reads the shared ad preferences and, when an
 * ADVERT_HOME_G9 entry exists, shows its title and passes title and url to the listener.
 */
package com.fx678.shenyin5.finace.home.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.listener.AdInfoListener;

/**
 * 根据Fragment实例的参数，展示Fragment内部的控件
 */
public class AdFragment extends Fragment {

    private int position;
    private TextView adText;

    private SharedPreferences prefs;
    //初始显示为实时解盘
    private String adTitle = "实时解盘";
    private String adUrl = "http://www.adpartner.example/web/M_AdReg.aspx?kind=appreg";

    private AdInfoListener listener;

    /**
     * Indexed by the "position" argument, so only 0 and 1 are valid; any other value throws when
     * inflating.
     */
    private int[] layouts = {R.layout.tab_home_ad_item, R.layout.tab_home_ad_item2};


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (AdInfoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AdInfoListener");
        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing "position" key reads as 0, which picks the first layout.
        this.position = getArguments().getInt("position");
        View layout = inflater.inflate(layouts[position], container, false);
        bindAd(layout);

        return layout;
    }

    //绑定展开的广告
    private void bindAd(View layout) {

        adText = (TextView) layout.findViewById(R.id.ad_text);

        // MODE_MULTI_PROCESS re-reads the file so values written by another process are seen;
        // Tab_Home2015A reads its T1 entry from the same file.
        prefs = getActivity().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS);
        String adKeyHome = prefs.getString("keyADVERT_HOME_G9", "");
        if ("ADVERT_HOME_G9".equals(adKeyHome)) {
            // "jsonkey" is the fallback for a missing title and acts as a marker: while the title
            // equals it, nothing is shown or reported to the listener.
            adTitle = prefs.getString("titleADVERT_HOME_G9", "jsonkey");
            adUrl = prefs.getString("urlADVERT_HOME_G9", "");
            if (adText != null && !adTitle.equals("jsonkey")) {
                adText.setText(adTitle);

                listener.onAdInfo(adTitle, adUrl);
            }
        }
    }
}
