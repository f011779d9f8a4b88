/*
 * On click, opens usage access settings through DialogHelper with the fragment's activity on API
 * 21 or later; on older releases the click does nothing.
 */
package com.gartetix.fragments;

import android.view.View;

import com.gartetix.utils.DialogHelper;

class UsageAccessClickListener implements View.OnClickListener
{
  final UsageAccessFragment fragment;

  UsageAccessClickListener(UsageAccessFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    if (android.os.Build.VERSION.SDK_INT >= 21)
    	DialogHelper.openUsageAccessSettings(fragment.getActivity());
  }
}
