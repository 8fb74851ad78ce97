/*
 * Shows a fixed layout with no data, state or behaviour of its own.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fx678.shenyin5.finace.R;

public class EmptyFragment extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fr_nomal_pricelist, container, false);
	}
}
