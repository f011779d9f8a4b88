/*
 * Base for the app's screens. It holds a navigation listener and a title listener set from
 * outside, and requires each subclass to give a screen name. A static factory maps those names to
 * new fragment instances. Each time a screen resumes, its name is reported to the title listener.
 */
package com.gartetix.fragments;

import android.support.v4.app.Fragment;

import com.gartetix.activity.FragmentListener;
import com.gartetix.activity.SelectionListener;

public abstract class BaseFragment extends Fragment {
	
    /**
     * Set through setNavigationListener; not read in this class.
     */
    protected FragmentListener navigationListener;
    
    /**
     * Must be set before onResume, which calls it on every resume.
     */
    protected SelectionListener titleListener;

    public void setNavigationListener(FragmentListener listener){
        this.navigationListener = listener;
    }
    
    public void setTitleListener(SelectionListener listener){
        this.titleListener = listener;
    }

    public abstract String getScreenName();
    
    public static BaseFragment createFragment(String name){
    	BaseFragment fragment = null;
    	// Switching on a String throws NullPointerException for a null name; an unknown name, such
    	// as "home", leaves fragment null, and null is returned. Example: "settings" gives
    	// SettingsFragment.create().
    	switch(name){
    		case "apps":
    			fragment = AppsFragment.create();
    			break;
    		case "touch_area":
    			fragment = TouchAreaFragment.create();
    			break;
    		case "settings":
    			fragment = SettingsFragment.create();
    			break;
    		case "about":
    			fragment = AboutFragment.create();
    			break;
    		case "usage_access":
    			fragment = UsageAccessFragment.create();
    			break;
    	}
    	return fragment;
    }
 
    @Override
    public void onResume() {
    	super.onResume();
        // The screen name reported here is the same key the factory accepts.
        titleListener.onSelected(getScreenName());
    }

}
