/*
 * Shows the usage access screen: it inflates the layout, records the static instance, and sends
 * clicks on the R.id.main view to UsageAccessClickListener. Its screen name matches the
 * "usage_access" key in BaseFragment.createFragment.
 */
package com.gartetix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetix.R;

public class UsageAccessFragment extends BaseFragment{
	
	private static UsageAccessFragment instance;

    public static BaseFragment create()
    {
      return new UsageAccessFragment();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
        View view = inflater.inflate(R.layout.fragment_usage_access, container, false);
        
        instance = this;

        view.findViewById(R.id.main).setOnClickListener(new UsageAccessClickListener(this));

        return view;
	}

	@Override
	public String getScreenName() {
		return "usage_access";
	}
}
